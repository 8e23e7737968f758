package app.presenter;

import com.fenvolix.app.features.main.pages.common.days.DaysListActivity;

import app.di3.LazyViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Static-only entry point; the class is abstract and is never itself used as an instance.
 */
public abstract class DaysPresenterProvider implements Factory<DaysViewModel> {
    /**
     * Asks the provider to build the view model for this activity and returns the result after
     * passing it through Preconditions.f.
     */
    public static DaysViewModel provide(DaysViewModelProvider provider, DaysListActivity activity, LazyViewModelFactory lazyViewModelFactory) {
        return Preconditions.checkNotNullFromProvides(provider.provideDaysViewModel(activity, lazyViewModelFactory));
    }
}
