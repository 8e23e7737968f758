/*
 * Gets the activity-scoped LoginViewModel through ViewModelProvider, using the factory held by
 * LazyViewModelFactory, so repeated calls for one activity return the same instance.
 */
package app.login

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.login.LoginActivity

class LoginViewModelFactory {
    fun createLoginViewModel(activity: LoginActivity, viewModelProvider: LazyViewModelFactory): LoginViewModel {
        return ViewModelProvider(activity,viewModelProvider.factory).get(LoginViewModel::class.java)
    }
}
