/*
 * Dagger Factory that builds a LiveStreamRepository around a PushNotificationService taken from a
 * provider when get() runs.
 */
package app.garvenix;

import app.system.PushNotificationService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveStreamRepositoryFactory implements Factory {
    private final Provider pushNotificationServiceProvider;

    public LiveStreamRepositoryFactory(
        Provider pushNotificationServiceProvider) {
        this.pushNotificationServiceProvider = pushNotificationServiceProvider;
    }

    public static LiveStreamRepositoryFactory create(
        Provider pushNotificationServiceProvider) {
        return new LiveStreamRepositoryFactory(pushNotificationServiceProvider);
    }

    /**
     * Static builder that bypasses the provider, for callers that already hold the service.
     */
    public static LiveStreamRepository newInstance(
        PushNotificationService pushNotificationService) {
        return new LiveStreamRepository(pushNotificationService);
    }

    @Override
    public LiveStreamRepository get() {
        // Resolves the provider on every call and constructs a new repository. A wrongly typed
        // binding fails with ClassCastException.
        return newInstance((PushNotificationService) pushNotificationServiceProvider.get());
    }
}
