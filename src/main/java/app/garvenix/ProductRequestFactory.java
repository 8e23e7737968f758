/*
 * Dagger Factory that builds a ProductRequest from five dependencies: an AccountStore, a
 * TrackingService, an AccountDestroyService, a Session and a ResponseMapper. All five stay behind
 * providers until get(), which resolves them in that order and hands them to newInstance.
 */
package app.garvenix;

import app.mapper.ResponseMapper;
import app.mapper.Session;

import app.storage.AccountStore;

import app.system.AccountDestroyService;
import app.system.TrackingService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProductRequestFactory implements Factory {
    private final Provider accountStoreProvider;

    private final Provider trackingServiceProvider;

    private final Provider accountDestroyServiceProvider;

    private final Provider sessionProvider;

    private final Provider responseMapperProvider;

    /**
     * Stores the providers without resolving any, so creating this factory cannot fail on a bad
     * binding.
     */
    public ProductRequestFactory(
        Provider accountStoreProvider,
        Provider trackingServiceProvider,
        Provider accountDestroyServiceProvider,
        Provider sessionProvider,
        Provider responseMapperProvider
    ) {
        this.accountStoreProvider = accountStoreProvider;
        this.trackingServiceProvider = trackingServiceProvider;
        this.accountDestroyServiceProvider = accountDestroyServiceProvider;
        this.sessionProvider = sessionProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static ProductRequestFactory create(
        Provider accountStoreProvider,
        Provider trackingServiceProvider,
        Provider accountDestroyServiceProvider,
        Provider sessionProvider,
        Provider responseMapperProvider
    ) {
        return new ProductRequestFactory(accountStoreProvider, trackingServiceProvider, accountDestroyServiceProvider, sessionProvider, responseMapperProvider);
    }

    /**
     * Direct builder for callers that already hold the five resolved objects; get() calls it too.
     */
    public static ProductRequest newInstance(
        AccountStore accountStore,
        TrackingService trackingService,
        AccountDestroyService accountDestroyService,
        Session session,
        ResponseMapper responseMapper
    ) {
        return new ProductRequest(accountStore, trackingService, accountDestroyService, session, responseMapper);
    }

    @Override
    public ProductRequest get() {
        // Makes five provider lookups per call, left to right. A binding of the wrong type throws
        // ClassCastException at its cast, after the earlier providers have already been resolved.
        return newInstance((AccountStore) accountStoreProvider.get(), (TrackingService) trackingServiceProvider.get(), (AccountDestroyService) accountDestroyServiceProvider.get(), (Session) sessionProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
