/*
 * Application component contract that exposes CoreServices and injects App; its factory receives
 * the App instance and then builds.
 */
package app.di4;

import com.fenvolix.app.App;

public interface AppComponentBuilder extends CoreServices {
    void inject(App app);

    interface AppComponentBuilderFactory {
        AppComponentBuilderFactory app(App application);

        AppComponentBuilder build();
    }
}
