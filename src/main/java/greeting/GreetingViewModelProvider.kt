/*
 * Fetches a GreetingViewModel scoped to the given fragment through the injected factory, so
 * repeated calls return one instance.
 */
package greeting

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

class GreetingViewModelProvider {
    fun provide(
        fragment: GreetingCardFragment,
        provider: LazyViewModelFactory
    ): GreetingViewModel =
        ViewModelProvider(fragment, provider.factory)
            .get(GreetingViewModel::class.java)
}
