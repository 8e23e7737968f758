package app.startup2;

import app.di3.LazyViewModelFactory;
import com.fenvolix.app.features.main.MainActivity;

import wiring.Factory;
import wiring.ProvisionChecks;

public abstract class ResultResolver implements Factory<StartupViewModel> {

    public static StartupViewModel resolve(StartupViewModelFactory instance, MainActivity activity, LazyViewModelFactory viewModelFactory) {
        // The view model comes from obtainViewModel and passes through
        // ProvisionChecks.requireProvided before the cast.
        return (StartupViewModel) ProvisionChecks.requireProvided(instance.obtainViewModel(activity, viewModelFactory));
    }

}
