/*
 * Field injection for CopeAppWidget, written as static setters of the kind Dagger's members
 * injectors call once the widget exists. Each setter copies one dependency into one field and
 * checks nothing for null.
 */
package injectors;

import app.storage.KpiStorage;
import app.ui.kpi.WidgetDataMapper;
import app.widgets.DeleteWidgetConfigurationUseCase;
import app.widgets.GetUsersListUseCase;
import app.widgets.RetrieveWidgetSettingsUseCase;
import app.widgets.SaveUserConfigurationUseCase;
import com.fenvolix.app.features.widgets.CopeAppWidget;
import dagger.android.DispatchingAndroidInjector;

/**
 * Sets CopeAppWidget's injected fields, one method per field type.
 */
public final class CopeAppWidgetInjector {
    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private CopeAppWidgetInjector() {
    }

    /**
     * The field is named widgetRepository but holds a GetUsersListUseCase, so match dependencies
     * by type, not by field name.
     */
    public static void injectGetUsersListUseCase(CopeAppWidget instance, GetUsersListUseCase widgetRepository) {
        instance.widgetRepository = widgetRepository;
    }

    public static void injectWidgetDataMapper(CopeAppWidget instance, WidgetDataMapper wrapper) {
        instance.wrapper = wrapper;
    }

    /**
     * The field updateUseCase receives the RetrieveWidgetSettingsUseCase.
     */
    public static void injectRetrieveWidgetSettingsUseCase(CopeAppWidget instance, RetrieveWidgetSettingsUseCase updateUseCase) {
        instance.updateUseCase = updateUseCase;
    }

    /**
     * The field dataSource receives the SaveUserConfigurationUseCase.
     */
    public static void injectSaveUserConfigurationUseCase(CopeAppWidget instance, SaveUserConfigurationUseCase dataSource) {
        instance.dataSource = dataSource;
    }

    public static void injectDeleteWidgetConfigurationUseCase(CopeAppWidget instance, DeleteWidgetConfigurationUseCase useCase) {
        instance.deleteWidgetConfigurationUseCase = useCase;
    }

    /** CopeAppWidget keeps no injector of its own: a widget injects nothing further. */
    public static void injectAndroidInjector(CopeAppWidget instance, DispatchingAndroidInjector<?> androidInjector) {
    }

    /**
     * The field sharedPreferences holds a KpiStorage.
     */
    public static void injectKpiStorage(CopeAppWidget instance, KpiStorage sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}
