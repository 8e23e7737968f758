/*
 * Fetches the activity-scoped DaysViewModel through the lazy factory, so repeated calls for the
 * same activity return the same instance.
 */
package app.presenter

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.main.pages.common.days.DaysListActivity

internal class DaysViewModelProvider {
    fun provideDaysViewModel(
        activity: DaysListActivity,
        provider: LazyViewModelFactory
    ): DaysViewModel {
        return ViewModelProvider(activity, provider.factory).get(DaysViewModel::class.java)
    }
}
