package app.ui.kpi;

import com.fenvolix.app.features.widgets.configuration.CopeAppWidgetConfigureFragment;
import com.fenvolix.app.features.widgets.configuration.WidgetConfigurationViewModel;

import resources.ResourceProvider;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;

import dagger.android.support.DaggerFragment_MembersInjector;

import dagger.internal.Factory;

/**
 *  Creates [CopeAppWidgetConfigureFragment] instances and injects their Android injector.
 */
public final class CopeAppWidgetConfigureFragmentFactory implements Factory<CopeAppWidgetConfigureFragment> {
  private final Provider<WidgetConfigurationViewModel> configurationProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<DispatchingAndroidInjector> injectorProvider;

  public CopeAppWidgetConfigureFragmentFactory(
      Provider<WidgetConfigurationViewModel> configurationProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<DispatchingAndroidInjector> injectorProvider) {
    this.configurationProvider = configurationProvider;
    this.resourcesProvider = resourcesProvider;
    this.injectorProvider = injectorProvider;
  }

  @Override
  public CopeAppWidgetConfigureFragment get() {
    // Resolves the view model and resources first, since member injection below needs an existing
    // fragment to write into.
    CopeAppWidgetConfigureFragment instance = newInstance(configurationProvider.get(), resourcesProvider.get());
    // Runs only after construction; a fragment obtained from newInstance alone never receives the
    // DispatchingAndroidInjector.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    return instance;
  }

  public static CopeAppWidgetConfigureFragmentFactory create(
      Provider<WidgetConfigurationViewModel> configurationProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<DispatchingAndroidInjector> injectorProvider) {
    return new CopeAppWidgetConfigureFragmentFactory(configurationProvider, resourcesProvider, injectorProvider);
  }

  /**
   * Builds the bare fragment from already-resolved dependencies and applies no member injection.
   */
  public static CopeAppWidgetConfigureFragment newInstance(
      WidgetConfigurationViewModel configurationViewModel, ResourceProvider resourcesProvider) {
    return new CopeAppWidgetConfigureFragment(configurationViewModel, resourcesProvider);
  }
}
