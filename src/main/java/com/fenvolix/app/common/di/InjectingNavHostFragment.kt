package com.fenvolix.app.common.di

import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.fragments.MapFragmentFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * We solve the problem of DI for fragments by passing Android a complex object FragmentFactory
 * that can create our fragments using injection.
 */
class InjectingNavHostFragment : NavHostFragment() {
    /**
     * Set by AndroidSupportInjection in onAttach. It must not be read before then.
     */
    @Inject
    lateinit var daggerFragmentInjectionFactory: MapFragmentFactory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory exists before any fragment lifecycle
        // work starts.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is assigned before super.onCreate, which may recreate child fragments from
        // saved state. Those fragments need the injecting factory.
        childFragmentManager.fragmentFactory = daggerFragmentInjectionFactory
        super.onCreate(savedInstanceState)
    }
}
