package app.factory;

import app.system.DashboardSettingsService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies a DashboardSettingsService through provideSettingsService, built from the g0_2 instance
 * held by environmentProvider.
 */
public final class StorageFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public StorageFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static StorageFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new StorageFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a g0_2.
     */
    public static DashboardSettingsService provideStorage(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (DashboardSettingsService)Preconditions.f(apiServiceModule.provideSettingsService(apiClient));
    }
    
    @Override
    public DashboardSettingsService get() {
        return provideStorage(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
