/*
 * Supplies a WalletRepository from RepositoryModule.bindPaymentRepository, which takes a
 * PaymentDataSource. get takes the data source from paymentDataSourceProvider on every call and
 * passes it to the static provideWalletRepository. That method throws NullPointerException on a
 * null module result and otherwise casts it.
 */
package app.factory;

import app.garvenix.PaymentDataSource;
import app.data.WalletRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalletRepositoryFactory implements Factory
{
    private final Provider paymentDataSourceProvider;
    private final RepositoryModule repositoryModule;
    
    public WalletRepositoryFactory(final RepositoryModule repositoryModule, final Provider paymentDataSourceProvider) {
        this.repositoryModule = repositoryModule;
        this.paymentDataSourceProvider = paymentDataSourceProvider;
    }
    
    public static WalletRepositoryFactory create(final RepositoryModule repositoryModule, final Provider paymentDataSourceProvider) {
        return new WalletRepositoryFactory(repositoryModule, paymentDataSourceProvider);
    }
    
    public static WalletRepository provideWalletRepository(final RepositoryModule repositoryModule, final PaymentDataSource paymentDataSource) {
        return (WalletRepository)Preconditions.checkNotNullFromProvides(repositoryModule.bindPaymentRepository(paymentDataSource));
    }
    
    @Override
    public WalletRepository get() {
        // A provider value that is not a PaymentDataSource throws ClassCastException; no
        // repository is kept between calls.
        return provideWalletRepository(this.repositoryModule, (PaymentDataSource)this.paymentDataSourceProvider.get());
    }
}
