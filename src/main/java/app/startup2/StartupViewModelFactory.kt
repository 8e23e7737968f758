/*
 * Returns the activity-scoped StartupViewModel built through the provider's factory. Repeated
 * calls in one activity return the same instance.
 */
package app.startup2

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.main.MainActivity

class StartupViewModelFactory {

    fun obtainViewModel(
        activity: MainActivity,
        provider: LazyViewModelFactory
    ): StartupViewModel {
        return ViewModelProvider(activity, provider.get()).get(StartupViewModel::class.java)
    }

}
