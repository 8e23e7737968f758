package app.account

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

/** Gives the settings page its AccountViewModel, reusing the one already kept for the same SettingsPageFragment. */
class SettingsPageModule {
    /**
     * A fragment-scoped ViewModelProvider returns the model it already holds, and asks the factory
     * only when none is held yet.
     */
    fun provideViewModel(fragment: SettingsPageFragment, viewModelFactory: LazyViewModelFactory): AccountViewModel =
        ViewModelProvider(fragment, viewModelFactory.factory).get(AccountViewModel::class.java)
}
