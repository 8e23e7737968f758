/*
 * Sets the activity's viewModel field to the given DaysViewModel, with no checks.
 */
package app.presenter;

import com.fenvolix.app.features.main.pages.common.days.DaysListActivity;

public abstract class DaysListInjector {
    public static void injectPresenter(DaysListActivity activity, DaysViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
