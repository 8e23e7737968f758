package app.startup;

import com.fenvolix.app.features.splash.SplashActivity;

import app.di3.LazyViewModelFactory;
import wc.e;
import wc.j_2;

/**
 * Static-only entry point that yields a MainViewModel for the splash activity.
 */
public abstract class SplashPresenterProvider implements e<MainViewModel> {
    /**
     * Delegates building the splash view model to the provider and returns the result through
     * j_2.f.
     */
    public static MainViewModel provide(SplashViewModelProvider provider, SplashActivity activity, LazyViewModelFactory lazyViewModelFactory) {
        return j_2.f(provider.provideSplashViewModel(activity, lazyViewModelFactory));
    }
}
