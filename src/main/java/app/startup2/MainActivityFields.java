/*
 * Static setters that inject an AccountStore and a StartupViewModel into MainActivity's
 * prefsManager and viewModel fields.
 */
package app.startup2;

import app.storage.AccountStore;

import com.fenvolix.app.features.main.MainActivity;

public abstract class MainActivityFields {

    public static void setPendingResult(MainActivity instance, AccountStore prefsManager) {
        instance.prefsManager = prefsManager;
    }

    public static void setPendingAction(MainActivity instance, StartupViewModel mainViewModel) {
        instance.viewModel = mainViewModel;
    }
}
