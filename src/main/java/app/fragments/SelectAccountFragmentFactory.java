/*
 * Creates a SelectAccountFragment with its view model passed to the constructor, then injects a
 * DispatchingAndroidInjector into it through Dagger's DaggerFragment members injector. A new
 * fragment is made on every get call, and both providers are read each time.
 */
package app.fragments;

import com.fenvolix.app.features.widgets.configuration.account.SelectAccountFragment;
import com.fenvolix.app.features.widgets.configuration.account.SelectAccountVM;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SelectAccountFragmentFactory implements Factory
{
    private final Provider listenerProvider;
    private final Provider viewModelProvider;
    
    /**
     * The first provider must yield a SelectAccountVM and the second a DispatchingAndroidInjector;
     * swapping them fails with ClassCastException in get.
     */
    public SelectAccountFragmentFactory(final Provider viewModelProvider, final Provider listenerProvider) {
        this.viewModelProvider = viewModelProvider;
        this.listenerProvider = listenerProvider;
    }
    
    public static SelectAccountFragmentFactory create(final Provider viewModelProvider, final Provider listenerProvider) {
        return new SelectAccountFragmentFactory(viewModelProvider, listenerProvider);
    }
    
    public static SelectAccountFragment newInstance(final SelectAccountVM selectAccountViewModel) {
        return new SelectAccountFragment(selectAccountViewModel);
    }
    
    @Override
    public SelectAccountFragment get() {
        final SelectAccountFragment instance = newInstance((SelectAccountVM)this.viewModelProvider.get());
        // Runs only after construction, so the injector is not yet set while the fragment's
        // constructor runs; calling newInstance alone skips this step.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, (dagger.android.DispatchingAndroidInjector)this.listenerProvider.get());
        return instance;
    }
}
