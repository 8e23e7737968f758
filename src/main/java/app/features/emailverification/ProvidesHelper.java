/*
 * Obtains the OtpViewModel for email verification from an EmailVerificationViewModelFactory, hands
 * it seven collaborators, and rejects a null result before returning it.
 */
package app.features.emailverification;

import factories.GetCurrentUserUseCase;
import factories.UpdateCurrentUserInfoUseCase;

import resources.ResourceProvider;

import otp.ResendOtpUseCase;
import otp.VerifyOtpUseCase;

import app.widgets.GetUserIdentityUseCase;

import app.dispatch.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvidesHelper implements Factory {
    /**
     * The collaborators go to createViewModel in parameter order, from provider1 to manager.
     * Dagger's checkNotNullFromProvides throws NullPointerException if createViewModel returns
     * null, so callers never receive null from here.
     */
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
        // The factory's result passes through Preconditions.f before the cast; a different return type from
        // createViewModel fails here with a ClassCastException.
        return (OtpViewModel) Preconditions.checkNotNullFromProvides(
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
