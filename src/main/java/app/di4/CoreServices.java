/*
 * Dependencies that a widget component reads from its parent; AppComponentFactory pulls each one
 * during injection. The getter names do not follow the returned types, so go by the return types
 * when wiring.
 */
package app.di4;

import com.google.gson.Gson;

import app.storage.KpiStorage;

import app.widgets.DeleteWidgetConfigurationUseCase;
import app.widgets.GetUsersListUseCase;
import app.widgets.RetrieveWidgetSettingsUseCase;
import app.widgets.SaveUserConfigurationUseCase;

public interface CoreServices {
    GetUsersListUseCase getConfigService();

    RetrieveWidgetSettingsUseCase getAuthService();

    SaveUserConfigurationUseCase getEventBus();

    DeleteWidgetConfigurationUseCase getAnalyticsService();

    Gson getGson();

    KpiStorage getStoreService();
}
