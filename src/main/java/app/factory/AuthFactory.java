package app.factory;

import app.system.AffiliateSalesService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies an AffiliateSalesService through provideOrderService, built from the Retrofit instance held
 * by environmentProvider.
 */
public final class AuthFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public AuthFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static AuthFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new AuthFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a Retrofit.
     */
    public static AffiliateSalesService provideAuth(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (AffiliateSalesService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideOrderService(apiClient));
    }
    
    @Override
    public AffiliateSalesService get() {
        return provideAuth(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
