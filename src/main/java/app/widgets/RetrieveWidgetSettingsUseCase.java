package app.widgets;

import com.fenvolix.domain.models.widget.WidgetConfig;

/**
 * Looks up a widget's WidgetConfig by id. invoke and retrieve both delegate to execute.
 */
public interface RetrieveWidgetSettingsUseCase {

    WidgetConfig execute(int widgetId);

    default WidgetConfig invoke(int widgetId) { return execute(widgetId); }

    default WidgetConfig retrieve(int widgetId) { return execute(widgetId); }

}
