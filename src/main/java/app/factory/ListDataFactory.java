/*
 * Supplies a MessageRepository from RepositoryModule.bindMediaRepository, which is fed an
 * OrderValueRepositoryImpl. get reads orderValueRepositoryProvider on each call and forwards to
 * the static provideListData, which rejects a null module result with NullPointerException before
 * casting.
 */
package app.factory;

import app.garvenix.OrderValueRepositoryImpl;
import app.data.MessageRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListDataFactory implements Factory
{
    private final Provider orderValueRepositoryProvider;
    /**
     * The same module instance is used for every get call.
     */
    private final RepositoryModule repositoryModule;
    
    public ListDataFactory(final RepositoryModule repositoryModule, final Provider orderValueRepositoryProvider) {
        this.repositoryModule = repositoryModule;
        this.orderValueRepositoryProvider = orderValueRepositoryProvider;
    }
    
    public static ListDataFactory create(final RepositoryModule repositoryModule, final Provider orderValueRepositoryProvider) {
        return new ListDataFactory(repositoryModule, orderValueRepositoryProvider);
    }
    
    public static MessageRepository provideListData(final RepositoryModule repositoryModule, final OrderValueRepositoryImpl orderValueRepositoryImpl) {
        return (MessageRepository)Preconditions.checkNotNullFromProvides(repositoryModule.bindMediaRepository(orderValueRepositoryImpl));
    }
    
    @Override
    public MessageRepository get() {
        // The provider must supply an OrderValueRepositoryImpl or a subclass, or the cast throws
        // ClassCastException.
        return provideListData(this.repositoryModule, (OrderValueRepositoryImpl)this.orderValueRepositoryProvider.get());
    }
}
