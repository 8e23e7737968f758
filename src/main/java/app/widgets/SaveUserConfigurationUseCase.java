package app.widgets;

import com.fenvolix.domain.models.widget.WidgetConfig;

/**
 * Stores a WidgetConfig under a widget id. invoke and save both just call execute.
 */
public interface SaveUserConfigurationUseCase {

    void execute(int widgetId, WidgetConfig widget);

    default void invoke(int widgetId, WidgetConfig widget) { execute(widgetId, widget); }

    default void save(int widgetId, WidgetConfig widget) { execute(widgetId, widget); }

}
