/*
 * Assembles a SelectAccountVM from three widget use cases and a DispatcherProvider. get reads each
 * of the four providers once per call, casts the values by position to the newInstance parameters
 * and constructs the view model. newInstance can also be called directly by code that already
 * holds the dependencies.
 */
package app.fragments;

import com.fenvolix.app.features.widgets.configuration.account.SelectAccountVM;

import app.dispatch.DispatcherProvider;
import app.widgets.GetUsersListUseCase;
import app.widgets.RetrieveWidgetSettingsUseCase;
import app.widgets.SaveUserConfigurationUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a SelectAccountVM and makes a new instance on every get call. The provider field
 * names do not describe what each one supplies.
 */
public final class SelectAccountViewModelFactory implements Factory
{
    private final Provider contextProvider;
    private final Provider dispatcherProvider;
    private final Provider fileProvider;
    private final Provider onClickProvider;
    
    /**
     * Positional contract: onClickProvider yields SaveUserConfigurationUseCase, dispatcherProvider
     * yields RetrieveWidgetSettingsUseCase, fileProvider yields GetUsersListUseCase and
     * contextProvider yields the DispatcherProvider.
     */
    public SelectAccountViewModelFactory(final Provider onClickProvider, final Provider dispatcherProvider, final Provider fileProvider, final Provider contextProvider) {
        this.onClickProvider = onClickProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.fileProvider = fileProvider;
        this.contextProvider = contextProvider;
    }
    
    public static SelectAccountViewModelFactory create(final Provider onClickProvider, final Provider dispatcherProvider, final Provider fileProvider, final Provider contextProvider) {
        return new SelectAccountViewModelFactory(onClickProvider, dispatcherProvider, fileProvider, contextProvider);
    }
    
    public static SelectAccountVM newInstance(final SaveUserConfigurationUseCase saveUserConfigurationUseCase, final RetrieveWidgetSettingsUseCase retrieveWidgetSettingsUseCase, final GetUsersListUseCase getUsersListUseCase, final DispatcherProvider dispatcherProvider) {
        return new SelectAccountVM(saveUserConfigurationUseCase, retrieveWidgetSettingsUseCase, getUsersListUseCase, dispatcherProvider);
    }
    
    @Override
    public SelectAccountVM get() {
        // Providers are read in parameter order; a value of the wrong type throws
        // ClassCastException before any view model is built.
        return newInstance((SaveUserConfigurationUseCase)this.onClickProvider.get(), (RetrieveWidgetSettingsUseCase)this.dispatcherProvider.get(), (GetUsersListUseCase)this.fileProvider.get(), (DispatcherProvider)this.contextProvider.get());
    }
}
