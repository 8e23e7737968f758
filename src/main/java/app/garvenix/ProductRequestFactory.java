package app.garvenix;

import app.mapper.ResponseMapper;
import app.mapper.Session;

import app.storage.AccountStore;

import app.system.AccountDestroyService;
import app.system.TrackingService;

import pd.a_2;

import wc.e;

/**
 * Builds a ProductRequest from five providers; their order must match the ProductRequest
 * constructor.
 */
public final class ProductRequestFactory implements e {
    private final a_2 accountStoreProvider;

    private final a_2 trackingServiceProvider;

    private final a_2 accountDestroyServiceProvider;

    private final a_2 sessionProvider;

    private final a_2 responseMapperProvider;

    /**
     * Only stores the providers; none of them is called until get runs.
     */
    public ProductRequestFactory(
        a_2 accountStoreProvider,
        a_2 trackingServiceProvider,
        a_2 accountDestroyServiceProvider,
        a_2 sessionProvider,
        a_2 responseMapperProvider
    ) {
        this.accountStoreProvider = accountStoreProvider;
        this.trackingServiceProvider = trackingServiceProvider;
        this.accountDestroyServiceProvider = accountDestroyServiceProvider;
        this.sessionProvider = sessionProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static ProductRequestFactory create(
        a_2 accountStoreProvider,
        a_2 trackingServiceProvider,
        a_2 accountDestroyServiceProvider,
        a_2 sessionProvider,
        a_2 responseMapperProvider
    ) {
        return new ProductRequestFactory(accountStoreProvider, trackingServiceProvider, accountDestroyServiceProvider, sessionProvider, responseMapperProvider);
    }

    /**
     * Builds the request straight from ready instances, in the same argument order as the
     * providers.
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
        // Pulls every provider in declaration order; swapping two same-typed providers would
        // compile but hand wrong dependencies over.
        return newInstance((AccountStore) accountStoreProvider.get(), (TrackingService) trackingServiceProvider.get(), (AccountDestroyService) accountDestroyServiceProvider.get(), (Session) sessionProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
