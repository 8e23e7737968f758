package app.presenter;

import com.fenvolix.app.features.main.pages.common.days.DaysListActivity;

import app.di3.LazyViewModelFactory;
import wc.e;
import wc.j_2;

/**
 * Static-only entry point; the class is abstract and is never itself used as an instance.
 */
public abstract class DaysPresenterProvider implements e<DaysViewModel> {
    /**
     * Asks the provider to build the view model for this activity and returns the result after
     * passing it through j_2.f.
     */
    public static DaysViewModel provide(DaysViewModelProvider provider, DaysListActivity activity, LazyViewModelFactory lazyViewModelFactory) {
        return j_2.f(provider.provideDaysViewModel(activity, lazyViewModelFactory));
    }
}
