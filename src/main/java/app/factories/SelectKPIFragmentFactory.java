/*
 * Creates SelectKPIFragment instances. get() builds the fragment around a KpiConfigViewModel taken
 * from argsProvider, then injects the DispatchingAndroidInjector from injectorProvider, and only
 * then returns it.
 */
package app.factories;

import com.fenvolix.app.features.widgets.configuration.kpi.KpiConfigViewModel;
import com.fenvolix.app.features.widgets.configuration.kpi.SelectKPIFragment;
import dagger.internal.Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class SelectKPIFragmentFactory implements Factory {
    private final Provider argsProvider;
    private final Provider injectorProvider;

    public SelectKPIFragmentFactory(Provider argsProvider, Provider injectorProvider) {
        this.argsProvider = argsProvider;
        this.injectorProvider = injectorProvider;
    }

    public static SelectKPIFragmentFactory create(Provider argsProvider, Provider injectorProvider) {
        return new SelectKPIFragmentFactory(argsProvider, injectorProvider);
    }

    public static SelectKPIFragment newInstance(KpiConfigViewModel viewModel) {
        return new SelectKPIFragment(viewModel);
    }

    @Override
    public SelectKPIFragment get() {
        SelectKPIFragment fragment = newInstance((KpiConfigViewModel) this.argsProvider.get());
        // Injection must follow construction because it sets a member on the existing fragment
        // object. Skipping it would leave that injector unset.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, (DispatchingAndroidInjector) this.injectorProvider.get());
        return fragment;
    }
}
