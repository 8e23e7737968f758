package app.factory;

import app.system.DashboardSettingsService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies a DashboardSettingsService through provideSettingsService, built from the Retrofit instance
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
     * yield a Retrofit.
     */
    public static DashboardSettingsService provideStorage(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (DashboardSettingsService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideSettingsService(apiClient));
    }
    
    @Override
    public DashboardSettingsService get() {
        return provideStorage(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
