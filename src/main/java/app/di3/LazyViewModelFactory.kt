package app.di3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy

/**
 * Wraps a Lazy so it can be handed to ViewModelProvider wherever a Factory is expected.
 */
class LazyViewModelFactory(private val lazyViewModel: Lazy<out ViewModel>) {
    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = lazyViewModel.get() as T
    }

    fun get(): ViewModelProvider.Factory = factory
}
