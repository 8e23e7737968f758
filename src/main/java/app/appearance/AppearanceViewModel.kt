/*
 * Holds the user's chosen night mode for an appearance settings screen and keeps it in step with
 * storage and the running app. On creation it reads the stored mode into selectedMode. Each select
 * call goes through applyNightMode, which posts the mode at once and then saves it and applies it
 * app-wide in parallel.
 */
package app.appearance

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.dispatch.DispatcherProvider
import app.domain.usecase.GetAppearanceUseCase
import app.domain.usecase.SaveAppearanceUseCase
import app.kpi2.Defaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class AppearanceViewModel(
    private val saveAppAppearanceUseCase: SaveAppearanceUseCase,
    private val getAppAppearanceUseCase: GetAppearanceUseCase,
    dispatchers: DispatcherProvider,
) : RequestViewModel(dispatchers) {

    /**
     * Starts at -1, which matches none of the three AppCompatDelegate modes, until the init read
     * posts the stored value.
     */
    private val mutableSelectedMode = MutableLiveData(-1)
    val selectedMode: LiveData<Int> = mutableSelectedMode

    init {
        viewModelScope.launch {
            mutableSelectedMode.postValue(getAppAppearanceUseCase.invoke(Defaults.instance))
        }
    }

    fun selectDarkMode() {
        applyNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    fun selectSystemMode() {
        applyNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    fun selectLightMode() {
        applyNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private suspend fun saveAppearance(mode: Int) {
        saveAppAppearanceUseCase.invoke(Defaults.instance, mode)
    }

    private fun applyNightMode(mode: Int) {
        // Posted before the coroutine starts, so the UI shows the choice without waiting for the
        // save.
        mutableSelectedMode.postValue(mode)
        viewModelScope.launch(dispatcher) {
            // Persist the mode and apply it on the main thread concurrently
            joinAll(
                async { saveAppearance(mode) },
                async(Dispatchers.Main) { AppCompatDelegate.setDefaultNightMode(mode) }
            )
        }
    }
}
