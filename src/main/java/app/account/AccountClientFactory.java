/*
 * Hands the view-model request for a SettingsPageFragment to SettingsPageModule.provideViewModel
 * and rejects a null result.
 */
package app.account;

import app.di3.LazyViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccountClientFactory implements Factory
{
    public static AccountViewModel assistedFactory(final SettingsPageModule factory, final SettingsPageFragment instance, final LazyViewModelFactory viewModelFactory) {
        // A null from the module throws NullPointerException here, before the cast is reached.
        return (AccountViewModel)Preconditions.checkNotNullFromProvides(factory.provideViewModel(instance, viewModelFactory));
    }
}
