package app.factories;

import com.fenvolix.app.features.widgets.configuration.kpi.KpiConfigViewModel;
import com.fenvolix.app.features.widgets.configuration.kpi.SelectKPIFragment;
import di.Factory;
import injection.AndroidInjection;
import injector.AndroidInjector;
import providers.DependencyProvider;

/**
 * Builds a SelectKPIFragment from its view model, then runs member injection on it.
 */
public final class SelectKPIFragmentFactory implements Factory {
    private final DependencyProvider argsProvider;
    private final DependencyProvider injectorProvider;

    public SelectKPIFragmentFactory(DependencyProvider argsProvider, DependencyProvider injectorProvider) {
        this.argsProvider = argsProvider;
        this.injectorProvider = injectorProvider;
    }

    public static SelectKPIFragmentFactory create(DependencyProvider argsProvider, DependencyProvider injectorProvider) {
        return new SelectKPIFragmentFactory(argsProvider, injectorProvider);
    }

    public static SelectKPIFragment newInstance(KpiConfigViewModel viewModel) {
        return new SelectKPIFragment(viewModel);
    }

    @Override
    public SelectKPIFragment get() {
        // The fragment must exist before injection can fill its fields.
        SelectKPIFragment fragment = newInstance((KpiConfigViewModel) this.argsProvider.get());
        // Injection runs before the fragment is returned, so callers always receive an injected
        // instance.
        AndroidInjection.inject(fragment, (AndroidInjector) this.injectorProvider.get());
        return fragment;
    }
}
