/*
 * Fetches the LiveStreamViewModel scoped to the given fragment, built through the provider's
 * factory when not yet created.
 */
package app.livestream

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

class LiveStreamViewModelFactory {
    fun createViewModel(
        fragment: LiveStreamFragment,
        provider: LazyViewModelFactory,
    ): LiveStreamViewModel =
        ViewModelProvider(fragment, provider.factory)[LiveStreamViewModel::class.java]
}
