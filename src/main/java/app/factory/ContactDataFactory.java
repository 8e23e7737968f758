/*
 * Produces a SettingsRepository by passing a SupportDataSource to
 * RepositoryModule.bindSupportRepository. get takes the data source from supportDataSourceProvider
 * on every call and delegates to the static provideContactData. That method throws
 * NullPointerException if the module returns null and otherwise casts the result.
 */
package app.factory;

import app.garvenix.SupportDataSource;
import app.data.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactDataFactory implements Factory
{
    private final RepositoryModule repositoryModule;
    private final Provider supportDataSourceProvider;
    
    public ContactDataFactory(final RepositoryModule repositoryModule, final Provider supportDataSourceProvider) {
        this.repositoryModule = repositoryModule;
        this.supportDataSourceProvider = supportDataSourceProvider;
    }
    
    public static ContactDataFactory create(final RepositoryModule repositoryModule, final Provider supportDataSourceProvider) {
        return new ContactDataFactory(repositoryModule, supportDataSourceProvider);
    }
    
    public static SettingsRepository provideContactData(final RepositoryModule repositoryModule, final SupportDataSource supportDataSource) {
        return (SettingsRepository)Preconditions.checkNotNullFromProvides(repositoryModule.bindSupportRepository(supportDataSource));
    }
    
    @Override
    public SettingsRepository get() {
        // A provider value that is not a SupportDataSource throws ClassCastException here; nothing
        // from an earlier call is reused.
        return provideContactData(this.repositoryModule, (SupportDataSource)this.supportDataSourceProvider.get());
    }
}
