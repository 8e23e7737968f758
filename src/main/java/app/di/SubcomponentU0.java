package app.di;

import dagger.android.AndroidInjector;
import dagger.android.AndroidInjector.Factory;

/**
 * Adds no members of its own; its whole contract comes from AndroidInjector.
 */
public interface SubcomponentU0 extends AndroidInjector {
    public static interface Builder extends AndroidInjector.Factory {
    }
}
