/*
 * Shows the basic-info registration step: email and password fields, a terms text with two
 * clickable links, a newsletter checkbox and a sign-up button. The step data arrives as a
 * parcelable argument set by newInstance, and getStepInfo reads it back each time it is needed.
 * Text edits flow into the view model. Its LiveData flows back to drive error states, button
 * enablement, loading state, link opening and navigation. When errorEvent emits a username, the
 * step pushes AccountInformationFragment with the entered credentials.
 */
package app.registration

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import ui.base.BaseFragment
import ui.base.LocaleViewModel
import com.fenvolix.app.common.ui.views.input_fields.COPInputEditText
import com.fenvolix.app.common.ui.views.registration_progress_bar.RegistrationProgressBar
import com.fenvolix.fenvolix_jasmine.R
import app.common.base.RequestViewModel
import registration.model.AccountInfo
import registration.model.FirstStepData
import app.signup.AccountInformationFragment
import util.handleLinkFallback
import app.common.util.onTextChanged
import app.common.util.setGoneOrVisible
import app.signup.RegisterViewModel

class RegistrationBasicInfoFragment constructor() : BaseFragment(R.layout.fragment_registration_basic_info) {

    /**
     * Not assigned in this class; it must be set before onViewCreated, because that method calls
     * setExtraData on it first and reading a lateinit before assignment throws.
     */
    lateinit var viewModel: RegistrationViewModel

    private lateinit var backButton: TextView
    private lateinit var emailEditText: COPInputEditText
    private lateinit var registrationProgress: RegistrationProgressBar
    private lateinit var passwordEditText: COPInputEditText
    private lateinit var signUpButton: AppCompatButton
    private lateinit var copRulesConfirmation: TextView
    private lateinit var subscribeToNewsLetterCheckbox: CheckBox
    private lateinit var signUpProgressBar: ProgressBar

    override fun getStepOwner(): RequestViewModel = getLocaleViewModel()

    override fun getLocaleViewModel(): LocaleViewModel = viewModel

    /**
     * Runs after onViewCreated, so the views bound there already exist when the observers below
     * touch them; the observers use viewLifecycleOwner, so they stop with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateStepInfo()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hands the step data to the view model before the views are bound; getStepInfo throws if
        // the fragment was created without the newInstance arguments.
        viewModel.setExtraData(getStepInfo())

        bindViews(view)
        setupViews()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        applyStatusBarStyle()
    }

    /**
     * Reapplies the locale from the step's supported translations before the base class handles
     * the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        updateStepInfo()
        super.onConfigurationChanged(newConfig)
    }

    private fun bindViews(view: View) {
        with(view) {
            backButton = findViewById(R.id.btBack)
            registrationProgress = findViewById(R.id.registrationProgress)
            passwordEditText = findViewById(R.id.passwordEditText)
            signUpButton = findViewById(R.id.signUpButton)
            copRulesConfirmation = findViewById(R.id.copRulesConfirmation)
            subscribeToNewsLetterCheckbox = findViewById(R.id.subscribeToNewsLetterCheckbox)
            signUpProgressBar = findViewById(R.id.signUpProgressBar)
            emailEditText = findViewById(R.id.emailEditText)
        }
    }

    private fun setupViews() {
        with(emailEditText) {
            editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        registrationProgress.setProgress(RegistrationProgressBar.ProgressStep.BASIC_INFO)
        applyTermsLinks()
        passwordEditText.setupPasswordInput()
        bindListeners()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // A null or empty message hides the error. Only a non-null message replaces the shown
            // text, so clearing the error hides the old text rather than erasing it.
            emailError.observe(viewLifecycleOwner, Observer { emailError ->
                emailEditText.setErrorVisible(!emailError.isNullOrEmpty())
                emailError?.let { emailEditText.setErrorText(it) }
            })
            passwordError.observe(viewLifecycleOwner, Observer { passwordError ->
                val isErrorVisible = !passwordError.isNullOrEmpty()
                passwordEditText.setErrorVisible(isErrorVisible)
                // The password hint and the error are shown in turn, never both at once.
                passwordEditText.setHintVisible(!isErrorVisible)
                passwordError?.let { passwordEditText.setErrorText(it) }
            })

            uriEvent.observe(viewLifecycleOwner) { uri ->
                openLink(uri)
            }

            // Each value emitted here becomes the preselected username for the next step, so this
            // event navigates forward rather than showing an error.
            errorEvent.observe(viewLifecycleOwner) {
                onStepInfoReady(it)
            }

            formValid.observe(viewLifecycleOwner, Observer { signUpButton.isEnabled = it })

            // A null value counts as not in progress.
            mergedLiveData.observe(viewLifecycleOwner) { isInProgress ->
                updateSignUpLoading(isInProgress == true)
            }
        }
    }

    private fun onStepInfoReady(userName: String) {
        openAccountInfo(userName)
    }

    private fun updateStepInfo() {
        updateLocale(
            getStepInfo().supportedTranslations
        )
    }

    private fun updateSignUpLoading(isInProgress: Boolean) {
        signUpButton.setGoneOrVisible(isInProgress)
        signUpProgressBar.setGoneOrVisible(!isInProgress)
    }

    private fun openAccountInfo(userName: String) {
        // Uses add rather than replace, so this fragment stays beneath the new one; the back stack
        // entry lets back navigation return to it.
        with(parentFragmentManager.beginTransaction()) {
            addToBackStack("BasicInfoFragment")
            setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
            )

            // Email and password are read from the fields at the moment of navigation, not from
            // the view model; the newsletter checkbox state is passed as rememberMe.
            add(R.id.containerRegistrationFragments, AccountInformationFragment.newInstance(
                AccountInfo.create(
                    firstStep = getStepInfo(),
                    email = emailEditText.editText.text.toString(),
                    password = passwordEditText.editText.text.toString(),
                    preSelectedUsername = userName,
                    rememberMe = subscribeToNewsLetterCheckbox.isChecked
                )
            ), "AccountInfoFragment")

            commit()
        }
    }

    private fun clearInputFocus() {
        emailEditText.clearFocus()
        passwordEditText.clearFocus()
        signUpButton.clearFocus()

        // The keyboard is hidden through the button, which is on screen whenever it was clicked.
        signUpButton.hideKeyboard()
    }

    /**
     * Builds prefix, terms link, joiner, privacy link and suffix in that order. Each span is set
     * right after its text is appended, so it covers exactly the last appended chunk. For example,
     * with a 20-character prefix and a 12-character terms string, the terms span covers offsets 20
     * to 32.
     */
    private fun applyTermsLinks() {
        val termsOfUse = getString(R.string.Terms_of_use)
        val privacyPolicy = getString(R.string.Privacy_policy)
        val agreeToThe = getString(R.string.and_agree_to_the)
        val createAnAccount = getString(R.string.By_creating_an_account)
        val createAnAccountEnd = getString(R.string.By_creating_an_account_end)
        val spannable = SpannableStringBuilder(createAnAccount)

        val termsOfUseSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.openTerms()
            }
        }
        spannable.append(termsOfUse)
        spannable.setSpan(
            termsOfUseSpan,
            spannable.length - termsOfUse.length,
            spannable.length,
            0
        )

        spannable.append(agreeToThe)

        val privacyPolicySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.openPrivacyPolicy()
            }
        }
        spannable.append(privacyPolicy)
        spannable.setSpan(
            privacyPolicySpan,
            spannable.length - privacyPolicy.length,
            spannable.length,
            0
        )

        spannable.append(createAnAccountEnd)
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight colour hides the highlight shown on tap.
        copRulesConfirmation.movementMethod = LinkMovementMethod.getInstance()
        copRulesConfirmation.setText(spannable, TextView.BufferType.SPANNABLE)
        copRulesConfirmation.highlightColor = Color.TRANSPARENT
    }

    private fun openLink(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The selector limits resolution to apps in the browser category, so the check below fails
        // when no browser is installed, even if some other app could open the URI.
        intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)

        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            // No browser app installed: hand the link to the fallback and tell the user
            context?.handleLinkFallback(uri.toString())
            showNoBrowserDialog()
        }
    }

    private fun showNoBrowserDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
            .setTitle(R.string.no_browser_error_dialog_title)
            .setMessage(R.string.no_browser_error_dialog_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun bindListeners() {
        emailEditText.editText.onTextChanged {
            viewModel.setEmail(it.toString())
        }
        passwordEditText.editText.onTextChanged {
            viewModel.setPassword(it.toString())
        }

        // Registration starts before focus is cleared; the outcome comes back through errorEvent,
        // mergedLiveData and the error LiveData.
        signUpButton.setOnClickListener {
            viewModel.register()
            clearInputFocus()
        }

        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    companion object {
        private const val USER_FIRST_STEP_INFO_KEY = "USER_FIRST_STEP_INFO_EXTRA"

        /**
         * The only provided way to supply the step data; a fragment built through the plain
         * constructor fails in getStepInfo.
         */
        fun newInstance(userFirstStepData: FirstStepData) = RegistrationBasicInfoFragment().apply {
            val bundle = bundleOf(
                USER_FIRST_STEP_INFO_KEY to userFirstStepData
            )

            arguments = bundle
        }

        /**
         * Reads the argument again on each call; missing arguments or a missing key throw
         * IllegalArgumentException.
         */
        private fun RegistrationBasicInfoFragment.getStepInfo(): FirstStepData = this.arguments?.getParcelable(
            USER_FIRST_STEP_INFO_KEY
        ) ?: throw IllegalArgumentException("No argument passed to fragment!")
    }
}
