package app.features.emailverification;

import factories.GetCurrentUserUseCase;
import factories.UpdateCurrentUserInfoUseCase;

import resources.ResourceProvider;

import otp.ResendOtpUseCase;
import otp.VerifyOtpUseCase;

import identity.GetUserIdentityUseCase;

import dispatch.DispatcherProvider;

import wc.e;
import wc.j_2;

/**
 * Static helper that builds the verification view model through the supplied factory.
 */
public abstract class ProvidesHelper implements e {
    public static OtpViewModel provideChecked(
            EmailVerificationViewModelFactory provider,
            ResourceProvider provider1,
            VerifyOtpUseCase usecase,
            ResendOtpUseCase repository,
            UpdateCurrentUserInfoUseCase provider2,
            GetCurrentUserUseCase repository1,
            GetUserIdentityUseCase provider3,
            DispatcherProvider manager
    ) {
        // The factory's result passes through j_2.f before the cast; a different return type from
        // createViewModel fails here with a ClassCastException.
        return (OtpViewModel) j_2.f(
                provider.createViewModel(
                        provider1,
                        usecase,
                        repository,
                        provider2,
                        repository1,
                        provider3,
                        manager
                )
        );
    }
}
