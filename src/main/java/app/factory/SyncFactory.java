package app.factory;

import app.system.DeviceRegistrationService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies a DeviceRegistrationService through provideNotificationService, built from the g0_2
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
     * yield a g0_2.
     */
    public static DeviceRegistrationService provideSync(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (DeviceRegistrationService)Preconditions.f(apiServiceModule.provideNotificationService(apiClient));
    }
    
    @Override
    public DeviceRegistrationService get() {
        return provideSync(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
