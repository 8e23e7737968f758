package app.factory;

import app.system.BrivoBexService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies an BrivoBexService through provideCartService, built from the g0_2 instance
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
     * yield a g0_2.
     */
    public static BrivoBexService provideBilling(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (BrivoBexService)Preconditions.f(apiServiceModule.provideCartService(apiClient));
    }
    
    @Override
    public BrivoBexService get() {
        return provideBilling(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
