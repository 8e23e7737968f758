/*
 * Assigns the supplied view model to LoginActivity's viewModel field, replacing any earlier value.
 */
package app.login;

import com.fenvolix.app.features.login.LoginActivity;

public abstract class LoginPresenterInjector {
    public static void injectPresenter(LoginActivity view, LoginViewModel viewModel) {
        view.viewModel = viewModel;
    }
}
