package app.garvenix;

import app.data.WalletRepository;

/**
 * The WalletRepository over the earning endpoints (EarningRepository), by the name the Dagger factories of app.factory give it.
 */
public interface PaymentDataSource extends WalletRepository {
}
