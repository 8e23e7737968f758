/*
 * Builds WidgetConfigurationViewModel objects for Dagger from five providers:
 * SaveUserConfigurationUseCase, RetrieveWidgetSettingsUseCase, GetUsersListUseCase,
 * GetCurrentUserUseCase and DispatcherProvider. The constructor and create only store these
 * providers. Each get() resolves all five providers at call time and passes the results to
 * newInstance, so every call returns a separate view model. newInstance can also be called
 * directly when the dependencies are already resolved.
 */
package app.ui.kpi;

import com.fenvolix.app.features.widgets.configuration.WidgetConfigurationViewModel;

import factories.GetCurrentUserUseCase;

import javax.inject.Provider;

import app.widgets.GetUsersListUseCase;
import app.widgets.RetrieveWidgetSettingsUseCase;
import app.widgets.SaveUserConfigurationUseCase;

import app.dispatch.DispatcherProvider;

import dagger.internal.Factory;

public final class ConfigurationFactory implements Factory<WidgetConfigurationViewModel> {
  private final Provider<SaveUserConfigurationUseCase> saveUserConfigurationUseCaseProvider;

  /**
   * Supplies the RetrieveWidgetSettingsUseCase that newInstance passes as the view model's second
   * argument.
   */
  private final Provider<RetrieveWidgetSettingsUseCase> getUserConfigurationUseCaseProvider;

  private final Provider<GetUsersListUseCase> getUsersListUseCaseProvider;

  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public ConfigurationFactory(
      Provider<SaveUserConfigurationUseCase> saveUserConfigurationUseCaseProvider,
      Provider<RetrieveWidgetSettingsUseCase> getUserConfigurationUseCaseProvider,
      Provider<GetUsersListUseCase> getUsersListUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.saveUserConfigurationUseCaseProvider = saveUserConfigurationUseCaseProvider;
    this.getUserConfigurationUseCaseProvider = getUserConfigurationUseCaseProvider;
    this.getUsersListUseCaseProvider = getUsersListUseCaseProvider;
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WidgetConfigurationViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order,
    // once each per get(); whether a dependency is fresh or shared depends on that provider's own
    // scoping.
    return newInstance(saveUserConfigurationUseCaseProvider.get(), getUserConfigurationUseCaseProvider.get(), getUsersListUseCaseProvider.get(), getCurrentUserUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static ConfigurationFactory create(
      Provider<SaveUserConfigurationUseCase> saveUserConfigurationUseCaseProvider,
      Provider<RetrieveWidgetSettingsUseCase> getUserConfigurationUseCaseProvider,
      Provider<GetUsersListUseCase> getUsersListUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new ConfigurationFactory(saveUserConfigurationUseCaseProvider, getUserConfigurationUseCaseProvider, getUsersListUseCaseProvider, getCurrentUserUseCaseProvider, dispatcherProvider);
  }

  /**
   * Takes already-resolved dependencies rather than providers, so a caller can build the view
   * model without any Provider at all.
   */
  public static WidgetConfigurationViewModel newInstance(
      SaveUserConfigurationUseCase saveUserConfigurationUseCase,
      RetrieveWidgetSettingsUseCase getUserConfigurationUseCase,
      GetUsersListUseCase getUsersListUseCase, GetCurrentUserUseCase getCurrentUserUseCase,
      DispatcherProvider dispatcherProvider) {
    // Arguments are forwarded in the same order as the parameters; that order must stay in line
    // with the view model constructor.
    return new WidgetConfigurationViewModel(saveUserConfigurationUseCase, getUserConfigurationUseCase, getUsersListUseCase, getCurrentUserUseCase, dispatcherProvider);
  }
}
