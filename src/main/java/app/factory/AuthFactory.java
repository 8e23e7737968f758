package app.factory;

import app.system.AffiliateSalesService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies an AffiliateSalesService through provideOrderService, built from the g0_2 instance held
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
     * yield a g0_2.
     */
    public static AffiliateSalesService provideAuth(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (AffiliateSalesService)Preconditions.f(apiServiceModule.provideOrderService(apiClient));
    }
    
    @Override
    public AffiliateSalesService get() {
        return provideAuth(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
