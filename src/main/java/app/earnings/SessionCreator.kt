package app.earnings

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

/** Gives the screen its EarningsViewModel, reusing the one already kept for the same EarningsPageFragment. */
class SessionCreator {
    /**
     * The view model lives in the fragment's ViewModelStore, so a recreated fragment gets the same
     * instance.
     */
    fun provideViewModel(fragment: EarningsPageFragment, viewModelFactory: LazyViewModelFactory): EarningsViewModel =
        ViewModelProvider(fragment, viewModelFactory.factory).get(EarningsViewModel::class.java)
}
