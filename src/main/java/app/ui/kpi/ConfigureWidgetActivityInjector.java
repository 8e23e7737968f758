/*
 * Writes dependencies straight into ConfigureWidgetActivity fields: injectPrimary stores a
 * KpiStorage in configRepository and injectSecondary stores a KpiViewModel in vm, each with no
 * null check.
 */
package app.ui.kpi;

import com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity;

import app.storage.KpiStorage;

/**
 * Sets the injected members of a [ConfigureWidgetActivity].
 */
abstract
public class ConfigureWidgetActivityInjector {
    public static void injectPrimary(ConfigureWidgetActivity instance,
                               KpiStorage kpiStorage) {
        instance.configRepository = kpiStorage;
    }

    public static void injectSecondary(
            ConfigureWidgetActivity instance,
            KpiViewModel widgetConfigurationViewModel) {
        instance.vm = widgetConfigurationViewModel;
    }
}
