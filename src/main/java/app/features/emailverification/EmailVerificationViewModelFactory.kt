/*
 * Builds an OtpViewModel by passing each supplied dependency straight into its constructor. It
 * keeps no state, so each call returns a new instance.
 */
package app.features.emailverification

import otp.ResendOtpUseCase
import otp.VerifyOtpUseCase
import factories.GetCurrentUserUseCase
import factories.UpdateCurrentUserInfoUseCase
import resources.ResourceProvider
import app.widgets.GetUserIdentityUseCase
import app.dispatch.DispatcherProvider

class EmailVerificationViewModelFactory {

	fun createViewModel(
		resourcesProvider: ResourceProvider,
		verifyOTPUseCase: VerifyOtpUseCase,
		resendOTPUseCase: ResendOtpUseCase,
		updateCurrentUserInfoUseCase: UpdateCurrentUserInfoUseCase,
		getCurrentUserUseCase: GetCurrentUserUseCase,
		getUserIdentityUseCase: GetUserIdentityUseCase,
		dispatcherProvider: DispatcherProvider
	): OtpViewModel {
		// Named arguments keep each dependency matched to its parameter even though the
		// getUserIdentity and getCurrentUser use cases appear in a different order here than in
		// the factory's parameter list.
		return OtpViewModel(
			resources = resourcesProvider,
			verifyOTPUseCase = verifyOTPUseCase,
			resendOTPUseCase = resendOTPUseCase,
			updateCurrentUserInfoUseCase = updateCurrentUserInfoUseCase,
			getUserIdentityUseCase = getUserIdentityUseCase,
			getCurrentUserUseCase = getCurrentUserUseCase,
			dispatchers = dispatcherProvider,
		)
	}
}
