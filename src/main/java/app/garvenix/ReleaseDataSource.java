package app.garvenix;

import app.data.LogoutService;

/**
 * The LogoutService over the release history (ReleaseHistoryRepository), by the name the Dagger factories of app.factory give it.
 */
public interface ReleaseDataSource extends LogoutService {
}
