package app.factory;

import app.system.DeviceRegistrationService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies a DeviceRegistrationService through provideNotificationService, built from the Retrofit
 * instance held by environmentProvider.
 */
public final class SyncFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public SyncFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static SyncFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new SyncFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a Retrofit.
     */
    public static DeviceRegistrationService provideSync(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (DeviceRegistrationService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideNotificationService(apiClient));
    }
    
    @Override
    public DeviceRegistrationService get() {
        return provideSync(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
