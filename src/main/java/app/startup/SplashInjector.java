/*
 * Sets the splash activity's viewModel field to the given MainViewModel, unchecked.
 */
package app.startup;

import com.fenvolix.app.features.splash.SplashActivity;

public abstract class SplashInjector {
    public static void injectPresenter(SplashActivity activity, MainViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
