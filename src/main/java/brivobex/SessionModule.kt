package brivobex

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

/** Gives the screen its BrivoBexViewModel, reusing the one already kept for the same BrivoBexPageFragment. */
class SessionModule {
    /**
     * Scoped to the fragment's ViewModelStore, so the model survives configuration changes and is
     * cleared with the fragment.
     */
    fun createViewModel(fragment: BrivoBexPageFragment, viewModelFactory: LazyViewModelFactory): BrivoBexViewModel =
        ViewModelProvider(fragment, viewModelFactory.factory).get(BrivoBexViewModel::class.java)
}
