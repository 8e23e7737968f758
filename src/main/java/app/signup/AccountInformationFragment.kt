/*
 * Drives the account-information step of sign-up. It reads an AccountInfo from its arguments and
 * pushes username, full-name and phone edits into a RegisterViewModel. It mirrors the model's
 * per-field errors, form validity and loading state back onto the inputs and onto a join button
 * owned by the hosting activity. Submitting, through the join button or the phone field's keyboard
 * action, calls observeUserData on the model. When the model's navigation LiveData emits, the
 * fragment adds an EmailVerificationFragment built from the same AccountInfo plus the typed
 * username.
 */
package app.signup

import android.content.res.Configuration
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import app.common.base.RequestViewModel
import app.common.util.setGoneOrVisible
import app.features.emailverification.EmailVerificationFragment
import com.fenvolix.app.common.ui.views.input_fields.COPInputEditText
import com.fenvolix.app.common.ui.views.registration_progress_bar.RegistrationProgressBar
import com.fenvolix.fenvolix_jasmine.R
import registration.model.AccountInfo
import registration.model.AuthRequest
import ui.base.BaseFragment
import ui.base.LocaleViewModel
import app.common.util.addOnTextChangedListener

class AccountInformationFragment : BaseFragment(R.layout.fragment_account_information) {

    companion object {

        const val USER_SECOND_STEP_INFO_EXTRA = "USER_SECOND_STEP_INFO_EXTRA"

        /**
         * Every caller depends on this. A fragment created without newInstance, or whose arguments
         * lack the AccountInfo, throws IllegalArgumentException here, on creation, on a
         * configuration change and when navigating on.
         */
        private fun AccountInformationFragment.readSecondStepInfo(): AccountInfo {
            return arguments?.getParcelable(USER_SECOND_STEP_INFO_EXTRA)
                ?: throw IllegalArgumentException("No argument passed to fragment!")
        }

        /**
         * Keeping the AccountInfo in arguments rather than in a field lets it survive the
         * framework recreating the fragment.
         */
        fun newInstance(
            data: AccountInfo
        ) = AccountInformationFragment().apply {
            arguments = bundleOf(USER_SECOND_STEP_INFO_EXTRA to data)
        }
    }

    private lateinit var phoneNumberEditText: COPInputEditText
    private lateinit var usernameEditText: COPInputEditText
    private lateinit var registrationProgress: RegistrationProgressBar
    private lateinit var joinButton: Button
    private lateinit var joinProgressBar: ProgressBar
    private lateinit var backButton: TextView
    private lateinit var fullNameEditText: COPInputEditText

    /**
     * It also serves as both the request and locale view model for BaseFragment. Because it is
     * lateinit, it must be assigned before the view is created, or the first access throws.
     */
    lateinit var viewModel: RegisterViewModel

    override fun getViewModelOwner(): RequestViewModel {
        return viewModel
    }

    override fun getLocaleViewModel(): LocaleViewModel {
        return viewModel
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the translations from the arguments so locale-dependent text follows the new
        // configuration.
        updateLocale(readSecondStepInfo().supportedTranslations)
    }

    override fun onResume() {
        super.onResume()
        applyStatusBarStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every later step reads the lateinit view fields, which throw
        // until they are assigned here.
        bindViews()
        phoneNumberEditText.editText.inputType = InputType.TYPE_CLASS_PHONE
        registrationProgress.setProgress(RegistrationProgressBar.ProgressStep.ACCOUNT_INFO)
        bindInputs()
        observeViewModel()
        val info = readSecondStepInfo()
        updateLocale(info.supportedTranslations)
        viewModel.setUserData(info)
        joinButton.setOnClickListener { onJoinClicked() }
        backButton.setOnClickListener { onBackClicked() }
        // Each emission on the navigation LiveData adds another EmailVerificationFragment, and the
        // emitted value itself is ignored.
        viewModel.getNavigation().observe(viewLifecycleOwner) { onNavigateNext() }
    }

    private fun clearFocusAll() {
        usernameEditText.clearFocus()
        phoneNumberEditText.clearFocus()
        fullNameEditText.clearFocus()
        hideKeyboard(joinButton)
    }

    private fun observeViewModel() {
        viewModel.getUsernameError().observe(viewLifecycleOwner) { error ->
            val visible = !error.isNullOrEmpty()
            with(usernameEditText) {
                setErrorVisible(visible)
                error?.let { text -> setErrorText(text) }
            }
        }

        viewModel.getFullNameError().observe(viewLifecycleOwner) { error ->
            val visible = !error.isNullOrEmpty()
            with(fullNameEditText) {
                setErrorVisible(visible)
                error?.let { text -> setErrorText(text) }
            }
        }

        viewModel.getPhoneError().observe(viewLifecycleOwner) { error ->
            val visible = !error.isNullOrEmpty()
            with(phoneNumberEditText) {
                setErrorVisible(visible)
                error?.let { text -> setErrorText(text) }
            }
        }

        viewModel.getFormValid().observe(viewLifecycleOwner) { valid ->
            joinButton.isEnabled = valid
        }

        viewModel.getLoadingState().observe(viewLifecycleOwner) { isLoading ->
            showJoinLoading(isLoading)
        }
    }

    /**
     * Passes the flag to the button and its negation to the progress bar, so the two always get
     * opposite visibility settings.
     */
    private fun showJoinLoading(isLoading: Boolean) {
        joinButton.setGoneOrVisible(isLoading)
        joinProgressBar.setGoneOrVisible(!isLoading)
    }

    private fun bindViews() {
        backButton = requireView().findViewById(R.id.btBack)
        // The join button and its progress bar belong to the hosting activity's layout
        joinButton = requireActivity().findViewById(R.id.joinButton)
        joinProgressBar = requireActivity().findViewById(R.id.joinProgressBar)
        phoneNumberEditText = requireView().findViewById(R.id.phoneNumberEditText)
        usernameEditText = requireView().findViewById(R.id.usernameEditText)
        fullNameEditText = requireView().findViewById(R.id.fullNameEditText)
        registrationProgress = requireView().findViewById(R.id.registrationProgress)

        // Gives the inner edit text a fresh id so the username field's nextFocusDownId can point
        // at it. Moving focus down from username then lands on full name.
        fullNameEditText.editText.id = View.generateViewId()
        usernameEditText.editText.nextFocusDownId = fullNameEditText.editText.id
    }

    private fun navigateToNextStep() {
        // Read at navigation time, so the request carries whatever is in the field at that moment
        // rather than a value held by the view model.
        val username = usernameEditText.editText.text.toString()
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter,
            R.anim.exit,
            R.anim.pop_enter,
            R.anim.pop_exit
        )
        // Using add keeps this fragment in the container underneath the email step instead of
        // replacing it. The tag is attached to the added EmailVerificationFragment.
        transaction.add(
            R.id.containerRegistrationFragments,
            EmailVerificationFragment.newInstance(
                AuthRequest.create(
                    readSecondStepInfo(),
                    username
                )
            ),
            "AccountInfoFragment"
        )
        transaction.commit()
    }

    private fun bindInputs() {
        // Whatever the error-message LiveData emits is written into the username field as its
        // text.
        viewModel.getErrorMessage().observe(viewLifecycleOwner) { name -> setUsernameText(name) }

        // Each text change is forwarded as typed. Validation results come back through the error
        // and validity observers set up in observeViewModel.
        usernameEditText.editText?.addOnTextChangedListener { text ->
            viewModel.setUsername(
                text
            )
        }
        fullNameEditText.editText?.addOnTextChangedListener { text ->
            viewModel.setFullName(
                text
            )
        }
        phoneNumberEditText.editText?.addOnTextChangedListener { text ->
            viewModel.setPhoneNumber(
                text
            )
        }
        // Only the phone field, the last input, submits from the keyboard.
        phoneNumberEditText.editText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    private fun setUsernameText(name: String) {
        usernameEditText.editText.setText(name)
    }

    // Submits on the keyboard's search/done action or a plain Enter press (Shift+Enter is ignored)
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // IME actions arrive with a null event. A hardware Enter arrives as a KeyEvent, and only
        // its key-down passes, so the matching key-up is not treated as a second submit.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_ACTION_DONE
            || event != null && event.action == KeyEvent.ACTION_DOWN
            && event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            if (event == null || !event.isShiftPressed) {
                hideKeyboard(v)
                viewModel.observeUserData()
                // Returning true consumes the action. For example, IME_ACTION_DONE with a null
                // event hides the keyboard, calls observeUserData and returns true.
                return true
            }
        }
        return false
    }

    private fun onJoinClicked() {
        // Uses the same submit call as the keyboard action, then clears focus from all three
        // fields and hides the keyboard.
        viewModel.observeUserData()
        clearFocusAll()
    }

    private fun onBackClicked() {
        // Does nothing while the fragment is detached, because activity is then null.
        activity?.onBackPressed()
    }

    private fun onNavigateNext() {
        navigateToNextStep()
    }
}
