/*
 * Produces the LoginViewModel for a LoginActivity by delegating to LoginViewModelFactory, passing
 * along the view and a LazyViewModelFactory.
 */
package app.login;

import com.fenvolix.app.features.login.LoginActivity;

import app.di3.LazyViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoginPresenterModule implements Factory {
    public static LoginViewModel provideLoginPresenter(LoginViewModelFactory factory, LoginActivity view, LazyViewModelFactory viewModelFactory) {
        // Dagger's checkNotNull throws NullPointerException when the factory returns null, so a
        // null view model never reaches injection.
        return Preconditions.checkNotNull(factory.createLoginViewModel(view, viewModelFactory));
    }
}
