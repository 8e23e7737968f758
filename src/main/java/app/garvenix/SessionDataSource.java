package app.garvenix;

import app.data.ContactRepository;

/**
 * The ContactRepository over the payout endpoints (PayoutsRepository), by the name the Dagger factories of app.factory give it.
 */
public interface SessionDataSource extends ContactRepository {
}
