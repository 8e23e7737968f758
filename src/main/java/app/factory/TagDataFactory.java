/*
 * Obtains an InvoiceRepository by passing a SubscriptionAnalyticsRepository to
 * RepositoryModule.bindUserRepository. get takes the repository from
 * subscriptionAnalyticsRepositoryProvider on each call and calls the static provideTagData, which
 * throws NullPointerException if the module returns null and otherwise casts the result. The
 * static method serves callers that already hold the repository.
 */
package app.factory;

import app.garvenix.SubscriptionAnalyticsRepository;
import app.data.InvoiceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagDataFactory implements Factory
{
    private final Provider subscriptionAnalyticsRepositoryProvider;
    private final RepositoryModule repositoryModule;
    
    public TagDataFactory(final RepositoryModule repositoryModule, final Provider subscriptionAnalyticsRepositoryProvider) {
        this.repositoryModule = repositoryModule;
        this.subscriptionAnalyticsRepositoryProvider = subscriptionAnalyticsRepositoryProvider;
    }
    
    public static TagDataFactory create(final RepositoryModule repositoryModule, final Provider subscriptionAnalyticsRepositoryProvider) {
        return new TagDataFactory(repositoryModule, subscriptionAnalyticsRepositoryProvider);
    }
    
    public static InvoiceRepository provideTagData(final RepositoryModule repositoryModule, final SubscriptionAnalyticsRepository subscriptionAnalyticsRepository) {
        return (InvoiceRepository)Preconditions.checkNotNullFromProvides(repositoryModule.bindUserRepository(subscriptionAnalyticsRepository));
    }
    
    @Override
    public InvoiceRepository get() {
        // A provider value of another type throws ClassCastException here, before the module is
        // reached.
        return provideTagData(this.repositoryModule, (SubscriptionAnalyticsRepository)this.subscriptionAnalyticsRepositoryProvider.get());
    }
}
