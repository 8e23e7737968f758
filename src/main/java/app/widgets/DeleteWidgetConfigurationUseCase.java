package app.widgets;

/**
 * invoke returns nothing, so callers cannot tell whether a configuration existed.
 */
public interface DeleteWidgetConfigurationUseCase {

    /**
     * Deletes the WidgetConfig stored under the widget id.
     */
    void invoke(int widgetId);

}
