package app.garvenix;

import app.data.SettingsRepository;

/**
 * The SettingsRepository over the revenue goal endpoints (RevenueGoalsRepositoryImpl), by the name the Dagger factories of app.factory give it.
 */
public interface SupportDataSource extends SettingsRepository {
}
