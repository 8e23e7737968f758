/*
 * Returns the AppearanceViewModel scoped to the given activity, built by the supplied factory;
 * repeated calls for the same activity return the same instance.
 */
package app.appearance

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.main.pages.settings.appearance.AppearanceSettingsActivity

class AppearanceViewModelFactory {
    fun createViewModel(
        activity: AppearanceSettingsActivity,
        viewModelProvider: LazyViewModelFactory
    ): AppearanceViewModel {
        return ViewModelProvider(
            activity,
            viewModelProvider.factory
        )[AppearanceViewModel::class.java]
    }
}
