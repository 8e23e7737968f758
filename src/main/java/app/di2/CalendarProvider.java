package app.di2;

import app.domain.user.DeleteWidgetConfigurationUseCase;
import app.storage.KpiStorage;
import wc.e;
import wc.j_2;

public abstract class CalendarProvider implements e<DeleteWidgetConfigurationUseCase> {
    /**
     * The module method is provideSharedPrefsUseCase, yet its result is returned as a
     * DeleteWidgetConfigurationUseCase.
     */
    public static DeleteWidgetConfigurationUseCase provide(UseCaseModule useCaseModule, KpiStorage kpiStorage){
        return j_2.f(useCaseModule.provideSharedPrefsUseCase(kpiStorage));
    }
}
