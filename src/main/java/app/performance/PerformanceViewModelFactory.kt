package app.performance

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

/** Gives the screen its PerformanceViewModel, reusing the one already kept for the same PerformancePage. */
class PerformanceViewModelFactory {
    /**
     * ViewModelProvider keys by class on the page's store. A second call returns the kept
     * instance, and the factory is used only when none is stored.
     */
    fun createPerformanceViewModel(view: PerformancePage, viewModelFactory: LazyViewModelFactory): PerformanceViewModel =
        ViewModelProvider(view, viewModelFactory.factory).get(PerformanceViewModel::class.java)
}
