/*
 * Gets the tabs settings view model from an activity-scoped ViewModelProvider with the injected
 * factory, so one instance is reused per activity.
 */
package app.settings

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.main.pages.settings.tabs.TabsSettingsActivity

class SettingsViewModelFactory {
    fun createSettingsViewModel(activity: TabsSettingsActivity, viewModelProvider: LazyViewModelFactory) =
            ViewModelProvider(activity, viewModelProvider.factory).get(TabsSettingsViewModel::class.java)
}
