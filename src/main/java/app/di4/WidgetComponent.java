/*
 * Injects a CopeAppWidget; its builder must be given a CoreServices parent before build is called.
 */
package app.di4;

import com.fenvolix.app.features.widgets.CopeAppWidget;

public interface WidgetComponent {
    void inject(CopeAppWidget widget);

    interface WidgetComponentBuilder {
        WidgetComponentBuilder setComponent(CoreServices values);

        WidgetComponent build();
    }
}
