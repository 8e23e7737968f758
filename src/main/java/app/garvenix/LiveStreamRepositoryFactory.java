package app.garvenix;

import app.system.PushNotificationService;

import pd.a_2;

import wc.e;

/**
 * Builds a LiveStreamRepository from a single push notification service provider.
 */
public final class LiveStreamRepositoryFactory implements e {
    private final a_2 pushNotificationServiceProvider;

    public LiveStreamRepositoryFactory(
        a_2 pushNotificationServiceProvider) {
        this.pushNotificationServiceProvider = pushNotificationServiceProvider;
    }

    public static LiveStreamRepositoryFactory create(
        a_2 pushNotificationServiceProvider) {
        return new LiveStreamRepositoryFactory(pushNotificationServiceProvider);
    }

    /**
     * Builds the repository straight from a ready service.
     */
    public static LiveStreamRepository newInstance(
        PushNotificationService pushNotificationService) {
        return new LiveStreamRepository(pushNotificationService);
    }

    @Override
    public LiveStreamRepository get() {
        // The provider is called on every get, so its scope decides whether instances are shared.
        return newInstance((PushNotificationService) pushNotificationServiceProvider.get());
    }
}
