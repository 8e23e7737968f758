/*
 * Static entry point that turns a KpiStorage into a DeleteWidgetConfigurationUseCase through the
 * module's provideSharedPrefsUseCase, throwing NullPointerException if the module returns null.
 */
package app.di2;

import app.widgets.DeleteWidgetConfigurationUseCase;
import app.storage.KpiStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CalendarProvider implements Factory<DeleteWidgetConfigurationUseCase> {
    public static DeleteWidgetConfigurationUseCase provide(UseCaseModule useCaseModule, KpiStorage kpiStorage){
        return Preconditions.checkNotNullFromProvides(useCaseModule.provideSharedPrefsUseCase(kpiStorage));
    }
}
