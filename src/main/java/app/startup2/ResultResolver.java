/*
 * Obtains MainActivity's StartupViewModel through the given StartupViewModelFactory and
 * LazyViewModelFactory.
 */
package app.startup2;

import app.di3.LazyViewModelFactory;
import com.fenvolix.app.features.main.MainActivity;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public abstract class ResultResolver implements Factory<StartupViewModel> {

    /**
     * Dagger's single-argument checkNotNull throws NullPointerException when obtainViewModel
     * returns null, so callers never receive a null view model.
     */
    public static StartupViewModel resolve(StartupViewModelFactory instance, MainActivity activity, LazyViewModelFactory viewModelFactory) {
        // The view model comes from obtainViewModel and passes through
        // Preconditions.requireProvided before the cast.
        return (StartupViewModel) Preconditions.checkNotNull(instance.obtainViewModel(activity, viewModelFactory));
    }

}
