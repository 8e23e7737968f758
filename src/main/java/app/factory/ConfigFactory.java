package app.factory;

import app.system.GarveNixService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies a GarveNixService through provideStoreService, built from the g0_2 instance held
 * by environmentProvider.
 */
public final class ConfigFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public ConfigFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static ConfigFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new ConfigFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a g0_2.
     */
    public static GarveNixService provideConfig(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (GarveNixService)Preconditions.f(apiServiceModule.provideStoreService(apiClient));
    }
    
    @Override
    public GarveNixService get() {
        return provideConfig(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
