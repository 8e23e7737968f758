/*
 * Creates the PerformanceViewModel for a PerformancePage by passing the page and a
 * LazyViewModelFactory to PerformanceViewModelFactory.
 */
package app.performance;

import app.di3.LazyViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SessionStateModule implements Factory {
    public static PerformanceViewModel provideSessionState(PerformanceViewModelFactory factory, PerformancePage view, LazyViewModelFactory viewModelFactory) {
        // A null result from the factory makes checkNotNull throw NullPointerException instead of
        // returning null.
        return Preconditions.checkNotNull(factory.createPerformanceViewModel(view, viewModelFactory));
    }
}
