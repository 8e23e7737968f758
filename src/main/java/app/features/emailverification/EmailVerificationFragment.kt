/*
 * Shows the email being verified and an OTP entry, sends the entered code to OtpViewModel and,
 * once verification reports a logged-in user, replaces the activity with the main screen. The
 * AuthRequest stored in the arguments is the shared state: getUserThirdStepInfo reads it for the
 * email, username and apiUrl. Its isEnabled flag picks between an immediate OTP send with a
 * running resend countdown, or loading the current user's info and rewriting the arguments.
 * viewModel must be assigned before onViewCreated runs.
 */
package app.features.emailverification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import app.common.base.RequestViewModel
import app.common.util.setGoneOrVisible
import com.fenvolix.app.common.ui.views.otp_input.OTPInputView
import com.fenvolix.app.common.ui.views.registration_progress_bar.RegistrationProgressBar
import com.fenvolix.app.common.ui.views.resend_otp.ResendOTPView
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import otpinput.OtpState
import registration.model.AuthRequest
import ui.base.BaseFragment
import ui.base.LocaleViewModel

class EmailVerificationFragment : BaseFragment(R.layout.fragment_email_verification) {
	lateinit var viewModel: OtpViewModel
	private lateinit var passedEmailText: TextView
	private lateinit var joinProgressBar: ProgressBar
	private lateinit var otpInput: OTPInputView
	private lateinit var nextButton: Button
	private lateinit var closeButton: FrameLayout
	private lateinit var registrationProgress: RegistrationProgressBar
	private lateinit var resendOTP: ResendOTPView

	companion object Factory {
		fun newInstance(data: AuthRequest) = EmailVerificationFragment().apply {
			arguments = bundleOf(USER_THIRD_STEP_INFO_EXTRA to data)
		}

		fun newInstance() = newEmptyInstance()

		/**
		 * Stores a placeholder request so getUserThirdStepInfo finds an argument before
		 * loadUserThirdStepInfo replaces it with the loaded user's data.
		 */
		fun newEmptyInstance() = EmailVerificationFragment().apply {
			arguments = bundleOf(
				USER_THIRD_STEP_INFO_EXTRA to AuthRequest(null, null, "", false)
			)
		}


		/**
		 * Uses the typed getParcelable on Android 13+ and the deprecated cast form below it, and
		 * throws if the arguments are missing or hold no AuthRequest.
		 */
		private fun EmailVerificationFragment.getUserThirdStepInfo(): AuthRequest {
			arguments?.let {
				val userThirdStepInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					it.getParcelable(USER_THIRD_STEP_INFO_EXTRA, AuthRequest::class.java)
				} else {
					@Suppress("DEPRECATION")
					it.getParcelable(USER_THIRD_STEP_INFO_EXTRA) as? AuthRequest
				}
				userThirdStepInfo?.let {
					return userThirdStepInfo
				}
			}
			throw IllegalArgumentException("No argument passed to fragment!")
		}
		const val USER_THIRD_STEP_INFO_EXTRA = "USER_THIRD_STEP_INFO_EXTRA"
	}
	override fun getRequestViewModel(): RequestViewModel = getLocaleViewModel()
	override fun getLocaleViewModel(): LocaleViewModel = viewModel

	override fun onResume() {
		super.onResume()
		applyStatusBarStyle()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// True means the arguments already carry registration data, so no user info is loaded, the
		// countdown starts and a code is sent at once.
		val isResendEnabled = getUserThirdStepInfo().isEnabled
		// Runs before bindViews, yet its observer can touch the views: LiveData delivers only once
		// the view lifecycle is started, which happens after onViewCreated returns.
		loadUserThirdStepInfo(isDataPresent = isResendEnabled)
		bindViews()
		bindEmailAndResendState(startResendCountdown = isResendEnabled)
		observeViewModel()
		setupListeners()
		// Observed with viewLifecycleOwner, so a true value reaches this fragment only while its
		// current views exist for clearOtpFocus to touch.
		viewModel.verifiedEvent.observe(viewLifecycleOwner) { isLoggedIn ->
			if (isLoggedIn) {
				clearOtpFocus()
				navigateToMain()
			}
		}
		if (isResendEnabled) {
			viewModel.resendOtp(getUserThirdStepInfo().apiUrl)
		}
		registrationProgress.setProgress(RegistrationProgressBar.ProgressStep.EMAIL_VERIFICATION)
	}

	private fun bindEmailAndResendState(startResendCountdown: Boolean) {
		passedEmailText.text = getUserThirdStepInfo().email
		resendOTP.showCountdown(startResendCountdown)
	}

	private fun navigateToMain() {
		activity?.apply {
			finish()
			MainActivity.createIntentWithExtraData(
				this,
				MainActivity.MainActivityExtraData(
					usernameForGreetingCard = getUserThirdStepInfo().username,
					shouldShowGreetingCard = true,
				),
			).also { intent ->
				this@EmailVerificationFragment.startActivity(intent)
			}
		}
	}

	private fun observeViewModel() {
		viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
			otpInput.setWrongOTPErrorVisibility(!error.isNullOrEmpty())
		}
		// The button and the progress bar get opposite flags, so they switch visibility together
		// while a request runs.
		viewModel.isLoading.observe(viewLifecycleOwner) {
			nextButton.setGoneOrVisible(it)
			joinProgressBar.setGoneOrVisible(!it)
		}
	}

	private fun bindViews() {
		passedEmailText = requireView().findViewById(R.id.tvPassedEmail)
		otpInput = requireView().findViewById(R.id.otpInput)
		nextButton = requireView().findViewById(R.id.btNext)
		closeButton = requireView().findViewById(R.id.btClose)
		joinProgressBar = requireView().findViewById(R.id.joinProgressBar)
		registrationProgress = requireView().findViewById(R.id.registrationProgress)
		resendOTP = requireView().findViewById(R.id.resendOTP)
	}

	private fun setupListeners() {
		// Next is enabled only for a filled code not marked wrong.
		otpInput.setListenerOTPState { state ->
			when (state) {
				OtpState.FILLED_WRONG -> nextButton.isEnabled = false
				OtpState.FILLED_NOT_WRONG -> nextButton.isEnabled = true
				OtpState.NOT_FILLED -> nextButton.isEnabled = false
			}
		}

		// Routes keyboard submission through the Next button's listener, so both paths call
		// submitOtp.
		otpInput.setListenerSubmitOTP {
			nextButton.callOnClick()
		}

		// Sends a fresh code, then empties the input and refocuses it for the new code.
		resendOTP.setListenerResend {
			viewModel.resendOtp(getUserThirdStepInfo().apiUrl)
			otpInput.clearOtp()
			otpInput.focusInput()
		}

		nextButton.setOnClickListener(::submitOtp)
		closeButton.setOnClickListener(::navigateToLogin)
	}

	private fun submitOtp(view: View) {
		viewModel.verifyOtp(
			otpInput.getOTPAsText(),
			getUserThirdStepInfo().apiUrl,
		)
	}

	private fun navigateToLogin(view: View) {
		startActivity(
			Intent(context, LoginActivity::class.java),
		)
		requireActivity().finish()
	}

	// Without registration data, the current user's info is loaded and stored as arguments.
	private fun loadUserThirdStepInfo(isDataPresent: Boolean) {
		if (isDataPresent) return

		viewModel.loadUserInfo()

		viewModel.userInfoLiveData.observe(viewLifecycleOwner) { userInfo ->
			userInfo ?: return@observe

			// Replaces the arguments so later reads for resend, submit and the greeting use the
			// loaded email, nickname and region prefix.
			arguments = bundleOf(
				USER_THIRD_STEP_INFO_EXTRA to AuthRequest(
					email = userInfo.userEmail,
					username = userInfo.userNickname,
					apiUrl = userInfo.regionPrefix,
				)
			)

			// Shows the loaded email without starting the countdown, since no code was sent on
			// this path.
			bindEmailAndResendState(startResendCountdown = false)
		}
	}

	/**
	 * Drops focus and hides the keyboard before the activity is replaced.
	 */
	private fun clearOtpFocus() {
		otpInput.clearFocus()
		nextButton.hideKeyboard()
	}
}
