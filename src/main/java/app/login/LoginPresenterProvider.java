/*
 * Assembles a LoginViewModel from eight dependencies: login, device and current-user-info use
 * cases, registration verify and code use cases, FirebaseMessaging, ApiHostSwitcher and
 * DispatcherProvider. The constructor only stores the providers, and nothing is resolved before
 * get() runs. get() pulls one value from each provider and hands them to newPresenter, which calls
 * the LoginViewModel constructor positionally. Each get() call therefore yields a new view model.
 */
package app.login;

import com.google.firebase.messaging.FirebaseMessaging;

import factories.LoginUseCase;
import factories.DeviceUseCase;
import factories.UpdateCurrentUserInfoUseCase;

import app.session.ApiHostSwitcher;

import javax.inject.Provider;

import registration.usecase.RegistrationCodeUseCase;
import registration.usecase.RegistrationVerifyUseCase;

import app.dispatch.DispatcherProvider;

import dagger.internal.Factory;

public final class LoginPresenterProvider implements Factory<LoginViewModel> {
  /**
   * Holds the LoginUseCase provider, which is unwrapped first in get() and becomes the first
   * constructor argument.
   */
  private final Provider<LoginUseCase> viewModelProvider;

  private final Provider<DeviceUseCase> sessionProvider;

  private final Provider<UpdateCurrentUserInfoUseCase> configProvider;

  private final Provider<RegistrationVerifyUseCase> cacheProvider;

  private final Provider<RegistrationCodeUseCase> pushProvider;

  /**
   * Providers are stored rather than resolved here, so FirebaseMessaging and the other
   * dependencies are only fetched when a view model is actually requested.
   */
  private final Provider<FirebaseMessaging> messagingProvider;

  private final Provider<ApiHostSwitcher> eventProvider;

  private final Provider<DispatcherProvider> clientProvider;

  public LoginPresenterProvider(Provider<LoginUseCase> viewModelProvider,
      Provider<DeviceUseCase> sessionProvider,
      Provider<UpdateCurrentUserInfoUseCase> configProvider,
      Provider<RegistrationVerifyUseCase> cacheProvider,
      Provider<RegistrationCodeUseCase> pushProvider,
      Provider<FirebaseMessaging> messagingProvider, Provider<ApiHostSwitcher> eventProvider,
      Provider<DispatcherProvider> clientProvider) {
    this.viewModelProvider = viewModelProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.pushProvider = pushProvider;
    this.messagingProvider = messagingProvider;
    this.eventProvider = eventProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each provider is queried once per call, in field order. If any of them throws, the exception
    // propagates and no view model is built.
    return newPresenter(viewModelProvider.get(), sessionProvider.get(), configProvider.get(), cacheProvider.get(), pushProvider.get(), messagingProvider.get(), eventProvider.get(), clientProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; the parameter order must match it exactly.
   */
  public static LoginPresenterProvider create(Provider<LoginUseCase> viewModelProvider,
      Provider<DeviceUseCase> sessionProvider,
      Provider<UpdateCurrentUserInfoUseCase> configProvider,
      Provider<RegistrationVerifyUseCase> cacheProvider,
      Provider<RegistrationCodeUseCase> pushProvider,
      Provider<FirebaseMessaging> messagingProvider, Provider<ApiHostSwitcher> eventProvider,
      Provider<DispatcherProvider> clientProvider) {
    return new LoginPresenterProvider(viewModelProvider, sessionProvider, configProvider, cacheProvider, pushProvider, messagingProvider, eventProvider, clientProvider);
  }

  /**
   * Keeps construction in one place, so get() and direct callers produce the same wiring;
   * arguments pass straight through in LoginViewModel's constructor order.
   */
  public static LoginViewModel newPresenter(LoginUseCase viewModel, DeviceUseCase session,
      UpdateCurrentUserInfoUseCase config, RegistrationVerifyUseCase cache,
      RegistrationCodeUseCase push, FirebaseMessaging messaging, ApiHostSwitcher event,
      DispatcherProvider client) {
    return new LoginViewModel(viewModel, session, config, cache, push, messaging, event, client);
  }
}
