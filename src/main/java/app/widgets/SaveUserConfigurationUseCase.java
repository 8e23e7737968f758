package app.widgets;

import com.fenvolix.domain.models.widget.WidgetConfig;

public interface SaveUserConfigurationUseCase {

    /**
     * Stores the given WidgetConfig under the widget id.
     */
    void execute(int widgetId, WidgetConfig widget);

}
