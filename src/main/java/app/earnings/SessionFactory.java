/*
 * Asks SessionCreator.provideViewModel for the EarningsPageFragment's view model and refuses a
 * null result.
 */
package app.earnings;

import app.di3.LazyViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SessionFactory implements Factory
{
    public static EarningsViewModel assistedFactory(final SessionCreator factory, final EarningsPageFragment instance, final LazyViewModelFactory viewModelFactory) {
        // A null from provideViewModel throws NullPointerException before the cast.
        return (EarningsViewModel)Preconditions.checkNotNullFromProvides(factory.provideViewModel(instance, viewModelFactory));
    }
}
