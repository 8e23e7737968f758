/*
 * Dagger Factory that builds a TransactionsRepository from a ResponseAmountMapper, a SyncService
 * and a ResponseMapper, in that order. Here the service is the middle argument rather than the
 * first.
 */
package app.garvenix;

import app.mapper.ResponseAmountMapper;
import app.mapper.ResponseMapper;

import app.system.SyncService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TransactionsRepositoryFactory implements Factory {
    private final Provider responseAmountMapperProvider;

    private final Provider syncServiceProvider;

    private final Provider responseMapperProvider;

    /**
     * Stores the three providers without resolving them.
     */
    public TransactionsRepositoryFactory(
        Provider responseAmountMapperProvider,
        Provider syncServiceProvider,
        Provider responseMapperProvider) {
        this.responseAmountMapperProvider = responseAmountMapperProvider;
        this.syncServiceProvider = syncServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static TransactionsRepositoryFactory create(
        Provider responseAmountMapperProvider,
        Provider syncServiceProvider,
        Provider responseMapperProvider) {
        return new TransactionsRepositoryFactory(responseAmountMapperProvider, syncServiceProvider, responseMapperProvider);
    }

    /**
     * Builder for callers that already hold the three objects; get() also constructs through here.
     */
    public static TransactionsRepository newInstance(
        ResponseAmountMapper responseAmountMapper,
        SyncService syncService, ResponseMapper responseMapper) {
        return new TransactionsRepository(responseAmountMapper, syncService, responseMapper);
    }

    @Override
    public TransactionsRepository get() {
        // Resolves the amount mapper, the sync service and the response mapper in turn on each
        // call, returning a new repository. Mistyped bindings throw ClassCastException.
        return newInstance((ResponseAmountMapper) responseAmountMapperProvider.get(), (SyncService) syncServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
