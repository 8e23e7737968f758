/*
 * Builds ManageAccountsViewModel through a ViewModelProvider scoped to the given activity, using
 * the factory held by LazyViewModelFactory. Repeated calls for the same activity instance
 * therefore return the same ViewModel.
 */
package app.accounts

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.main.pages.settings.accounts.ManageAccountsActivity

class ManageAccountsViewModelFactory {

    fun createViewModel(
        activity: ManageAccountsActivity,
        viewModelProvider: LazyViewModelFactory
    ): ManageAccountsViewModel =
        ViewModelProvider(
            activity,
            viewModelProvider.factory
        ).get(ManageAccountsViewModel::class.java)
}
