package app.factory;

import app.system.BrivoBexService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies an BrivoBexService through provideCartService, built from the Retrofit instance
 * held by environmentProvider.
 */
public final class BillingFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public BillingFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static BillingFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new BillingFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a Retrofit.
     */
    public static BrivoBexService provideBilling(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (BrivoBexService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideCartService(apiClient));
    }
    
    @Override
    public BrivoBexService get() {
        return provideBilling(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
