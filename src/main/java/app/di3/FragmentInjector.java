/*
 * Sets the fragment factory held by the injecting nav host fragment.
 */
package app.di3;

import app.ui.fragments.MapFragmentFactory;
import com.fenvolix.app.common.di.InjectingNavHostFragment;

/**
 * Provides injection methods for [InjectingNavHostFragment].
 */
public abstract class FragmentInjector {

    public static void injectCache(InjectingNavHostFragment instance,
                                   MapFragmentFactory factory) {
        // Writes the field directly with no null check, overwriting any earlier factory.
        instance.daggerFragmentInjectionFactory = factory;
    }
}
