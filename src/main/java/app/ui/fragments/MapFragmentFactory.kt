/*
 * Creates fragments from a map of providers keyed by class. For classes not in the map, it falls
 * back to the default FragmentFactory.
 */
package app.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Provider

class MapFragmentFactory(
    private val creators: Map<Class<*>, @JvmSuppressWildcards Provider<*>>
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val cl: Class<*> = loadFragmentClass(classLoader, className)
        val creator = creators[cl] ?: return super.instantiate(classLoader, className)
        // Any exception from the provider, or from the cast to Fragment, is rethrown wrapped in a
        // RuntimeException.
        return try {
            creator.get() as Fragment
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
