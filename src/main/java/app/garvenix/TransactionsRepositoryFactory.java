package app.garvenix;

import app.mapper.ResponseAmountMapper;
import app.mapper.ResponseMapper;

import app.system.SyncService;

import pd.a_2;

import wc.e;

/**
 * Builds a TransactionsRepository; the amount mapper comes before the sync service in every
 * argument list.
 */
public final class TransactionsRepositoryFactory implements e {
    private final a_2 responseAmountMapperProvider;

    private final a_2 syncServiceProvider;

    private final a_2 responseMapperProvider;

    /**
     * The three providers have distinct types, but their order still must match newInstance.
     */
    public TransactionsRepositoryFactory(
        a_2 responseAmountMapperProvider,
        a_2 syncServiceProvider,
        a_2 responseMapperProvider) {
        this.responseAmountMapperProvider = responseAmountMapperProvider;
        this.syncServiceProvider = syncServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static TransactionsRepositoryFactory create(
        a_2 responseAmountMapperProvider,
        a_2 syncServiceProvider,
        a_2 responseMapperProvider) {
        return new TransactionsRepositoryFactory(responseAmountMapperProvider, syncServiceProvider, responseMapperProvider);
    }

    /**
     * Builds the repository straight from ready instances.
     */
    public static TransactionsRepository newInstance(
        ResponseAmountMapper responseAmountMapper,
        SyncService syncService, ResponseMapper responseMapper) {
        return new TransactionsRepository(responseAmountMapper, syncService, responseMapper);
    }

    @Override
    public TransactionsRepository get() {
        // Each provider is called once per get; a wrongly typed one throws ClassCastException
        // here.
        return newInstance((ResponseAmountMapper) responseAmountMapperProvider.get(), (SyncService) syncServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
