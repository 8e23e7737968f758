package app.startup;

import com.fenvolix.app.features.splash.SplashActivity;

import app.di3.LazyViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static-only entry point that yields a MainViewModel for the splash activity.
 */
public abstract class SplashPresenterProvider implements Factory<MainViewModel> {
    /**
     * Delegates building the splash view model to the provider and returns the result through
     * Preconditions.f.
     */
    public static MainViewModel provide(SplashViewModelProvider provider, SplashActivity activity, LazyViewModelFactory lazyViewModelFactory) {
        return Preconditions.checkNotNullFromProvides(provider.provideSplashViewModel(activity, lazyViewModelFactory));
    }
}
