/*
 * Builds an AffiliateParentViewModel from two injected dependencies: a use case for the current
 * user and a dispatcher provider. The instance form keeps the two Provider handles and resolves
 * them on each get(). The static newInstance lets callers that already hold both values skip the
 * providers.
 */
package affiliate;

import dagger.internal.Factory;

import app.dispatch.DispatcherProvider;
import factories.GetCurrentUserUseCase;

import javax.inject.Provider;

public final class DecoderProvider implements Factory<AffiliateParentViewModel> {
    private final Provider<GetCurrentUserUseCase> primary;

    private final Provider<DispatcherProvider> secondary;

    public DecoderProvider(Provider<GetCurrentUserUseCase> primary,
                               Provider<DispatcherProvider> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public AffiliateParentViewModel get() {
        // Both providers are queried on every call, and no result is cached, so each get() returns
        // a new view model.
        return newInstance(primary.get(), secondary.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static DecoderProvider of(Provider<GetCurrentUserUseCase> primary,
                                        Provider<DispatcherProvider> secondary) {
        return new DecoderProvider(primary, secondary);
    }

    public static AffiliateParentViewModel newInstance(
            GetCurrentUserUseCase getCurrentUserUseCase, DispatcherProvider dispatcherProvider) {
        return new AffiliateParentViewModel(getCurrentUserUseCase, dispatcherProvider);
    }
}
