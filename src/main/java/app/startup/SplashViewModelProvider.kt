/*
 * Fetches the splash activity's MainViewModel through the lazy factory, so repeat calls within
 * that activity's lifetime return the same instance.
 */
package app.startup

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.splash.SplashActivity

internal class SplashViewModelProvider {
    fun provideSplashViewModel(
        activity: SplashActivity,
        viewModelProvider: LazyViewModelFactory
    ): MainViewModel {
        return ViewModelProvider(
            activity,
            viewModelProvider.factory
        ).get(MainViewModel::class.java)
    }
}
