/*
 * Shows the login screen for a region taken from the fragment arguments and ties its inputs to the
 * activity-scoped LoginViewModel. onViewCreated runs in a fixed order: it saves the language and
 * region, builds the adapter before setupViews attaches it to the email field, binds the inputs,
 * and only then registers observers. Typed email and password flow into the view model. Its region
 * plans feed the autocomplete list, and picking a suggestion fills the password. Several LiveData
 * streams start other activities, and some of them finish the host.
 */
package login

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import util.bindTextWatcher
import util.enableDropDownOnFocus
import app.common.util.makeGone
import app.common.util.makeVisible
import app.common.util.setVisibleOrElse
import app.databinding.RegionLoginBinding
import app.login.LoginViewModel
import com.fenvolix.app.common.arch.binding.defaultViewDisposer
import com.fenvolix.app.common.arch.binding.viewBinding
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.registration.RegistrationActivity
import com.fenvolix.fenvolix_jasmine.R
import java.util.Locale
import registration.model.RegistrationActivityData
import registration.model.RegistrationRegion
import region.Region

class LoginFragment constructor() : Fragment(R.layout.fragment_login) {

    companion object {
        private const val SELECT_ACCOUNT_TYPE_EXTRA_DATA = "SELECT_ACCOUNT_TYPE_EXTRA_DATA"

        /**
         * Returns the companion itself, so callers can reach newInstance through factory.
         */
        val factory: Companion get() = this

        /**
         * Return an instance of [LoginFragment] for the given region
         */
        fun newInstance(region: Region): LoginFragment {
            return LoginFragment().apply {
                arguments = bundleOf(
                        SELECT_ACCOUNT_TYPE_EXTRA_DATA to region
                )
            }
        }

        /**
         * Reads back the region stored by newInstance; a missing bundle or a value of another type
         * gives null.
         */
        private fun LoginFragment.regionFromArguments(): Region? {
            return when (val data = arguments?.getSerializable(SELECT_ACCOUNT_TYPE_EXTRA_DATA)) {
                is Region -> data
                else -> null
            }
        }

    }

    private val binding by viewBinding(
        viewBinder = { RegionLoginBinding.bind(it.requireView()) },
        viewDisposer = defaultViewDisposer()
    )

    /**
     * Scoped to the host activity, so its LiveData outlives this fragment's view and is shared
     * with the activity's other fragments.
     */
    private val viewModel by activityViewModels<LoginViewModel>()

    private lateinit var autocompleteAdapter: AutocompleteAdapter

    private lateinit var signUpButton: Button

    /**
     * API 24 and up use the first locale in the configuration's list; older levels read the single
     * deprecated locale field.
     */
    private val Resources.locale: Locale
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else @Suppress("DEPRECATION") configuration.locale

    private fun setupAdapter() {
        autocompleteAdapter = AutocompleteAdapter(requireContext(), R.layout.dropdown_menu_popup_item)
    }

    private fun onBackClicked(view: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        // getItem indexes the filtered list, so pos is the row in the current dropdown, not in the
        // full plan list.
        binding.loginPasswordEt.setText(autocompleteAdapter.getItem(pos).password)
    }

    private fun bindSignUpButton(showSignUp: Boolean) {
        binding.closeBtn.apply {
            setVisibleOrElse(showSignUp, View.GONE)
            setOnClickListener { onCloseClicked(it) }
        }
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }

    private fun onLoginClicked(view: View) {
        viewModel.login()
    }

    private fun onResetClicked(view: View) {
        viewModel.loadSelectedRegionPlans()
    }

    private fun setupViews() {
        // Looked up from the root view here, while setupInputs reaches the same id through
        // binding.
        signUpButton = requireView().findViewById(R.id.signUpButton)
        binding.buttonBack.setOnClickListener { onBackClicked(it) }
        binding.loginEmailEt.apply {
            setAdapter(autocompleteAdapter)
            enableDropDownOnFocus(deferredShow = true)
            // A pick sets the password here, while the adapter filter's convertResultToString puts
            // the login into the email field.
            setOnItemClickListener { parent, view, pos, id ->
                this@LoginFragment.onItemSelected(parent, view, pos, id)
            }
        }
    }

    private fun setupInputs() {
        binding.loginSignInBt.setOnClickListener { onLoginClicked(it) }

        // postValue delivers on the main thread later, so the view model can briefly hold an older
        // value than the field shows.
        binding.loginEmailEt.bindTextWatcher {
            viewModel.emailLiveData.postValue(it.toString())
        }

        binding.loginPasswordEt.bindTextWatcher {
            viewModel.passwordLiveData.postValue(it.toString())
        }

        binding.signUpButton.setOnClickListener {
            onResetClicked(it)
        }

        //Reset previous settings
        viewModel.emailLiveData.value = null
        viewModel.passwordLiveData.value = null
    }

    private fun observeViewModel() {
        observeRegion()
        observeLoading()
        observeSignUpVisibility()
        observeNavigateMain()
        observeSuggestions()
        observeRegistrationHandoff()
        observeNavigateRegistration()
    }

    private fun observeNavigateRegistration() {
        // The registration screen replaces this one; finishing the activity keeps back navigation
        // from returning here.
        viewModel.navigateRegistration.observe(viewLifecycleOwner) {
            startActivity(Intent(context, RegistrationActivity::class.java))
            requireActivity().finish()
        }
    }

    private fun observeNavigateMain() {
        // Each emission opens the main screen; unlike the registration paths, the host activity is
        // left running.
        viewModel.fcmRetryTrigger.observe(viewLifecycleOwner) {
            startActivity(MainActivity.createIntent(requireActivity()))
        }
    }

    private fun observeRegistrationHandoff() {
        // first carries the region info and second the extra data for RegistrationActivityData;
        // the activity finishes even when context is null and nothing was started.
        viewModel.plansResult.observe(viewLifecycleOwner) {
            context?.let { context ->
                context.startActivity(
                    RegistrationActivity.createIntent(
                        context,
                        RegistrationActivityData(
                            RegistrationRegion.fromRegionInfo(it.first),
                            it.second
                        )
                    )
                )
            }
            requireActivity().finish()
        }
    }

    private fun observeSuggestions() {
        // Only the source set changes; the visible dropdown refreshes on the next filter pass,
        // usually the next keystroke.
        viewModel.regionPlans.observe(viewLifecycleOwner) {
            autocompleteAdapter.replaceItems(it)
        }
    }

    private fun resetLoginForm() {
        binding.loginSignInBt.isEnabled = true
        binding.loginLoadingProgressBar.makeGone()
    }

    private fun observeLoading() {
        // While true, the sign-in button is disabled so login cannot be triggered again, and the
        // progress bar shows; false restores both through resetLoginForm.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.loginSignInBt.isEnabled = false
                binding.loginLoadingProgressBar.makeVisible()
            } else {
                resetLoginForm()
            }
        }
    }

    private fun observeSignUpVisibility() {
        viewModel.loadingState.observe(viewLifecycleOwner) {
            bindSignUpButton(it)
        }
    }

    private fun observeRegion() {
        viewModel.regionLiveData.observe(viewLifecycleOwner) { region ->
            binding.textViewRegionName.setText(if (region == Region.EU) {
                R.string.region_eu
            } else R.string.region_us)
            binding.imageViewRegionFlag.setImageResource(if (region == Region.EU) {
                R.drawable.ic_eu
            } else {
                R.drawable.ic_usa
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing or wrong-typed arguments fall back to Region.UNDEFINED rather than failing.
        val region = regionFromArguments() ?: Region.UNDEFINED
        val language = resources.locale.language
        viewModel.saveLanguage(language, region)

        // Must precede setupViews, which reads the lateinit adapter and would throw if it were
        // unset.
        setupAdapter()
        setupViews()
        setupInputs()
        observeViewModel()
    }

}
