package app.factory;

import app.system.GarveNixService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies a GarveNixService through provideStoreService, built from the Retrofit instance held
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
     * yield a Retrofit.
     */
    public static GarveNixService provideConfig(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (GarveNixService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideStoreService(apiClient));
    }
    
    @Override
    public GarveNixService get() {
        return provideConfig(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
