package app.factory;

import app.system.AccountDestroyService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies an AccountDestroyService through provideAuthService, built from the g0_2 instance held
 * by environmentProvider.
 */
public final class ApiFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public ApiFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static ApiFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new ApiFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a g0_2.
     */
    public static AccountDestroyService provideApi(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (AccountDestroyService)Preconditions.f(apiServiceModule.provideAuthService(apiClient));
    }
    
    @Override
    public AccountDestroyService get() {
        return provideApi(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
