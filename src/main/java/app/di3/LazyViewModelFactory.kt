package app.di3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tc.LazyViewModel

/**
 * Wraps a LazyViewModel so it can be handed to ViewModelProvider wherever a Factory is expected.
 */
class LazyViewModelFactory(private val lazyViewModel: LazyViewModel) {
    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = lazyViewModel.get() as T
    }
}
