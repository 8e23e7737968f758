package app.domain.usecase

import app.kpi2.Defaults
import app.storage.DisplayPreferences
import javax.inject.Inject

/** Saves the chosen night mode (an AppCompatDelegate MODE_NIGHT_* value). */
class SaveAppearanceUseCase @Inject constructor(private val preferences: DisplayPreferences) {
    /**
     * mode is stored as given, so callers pass a MODE_NIGHT_* value.
     */
    suspend operator fun invoke(key: Defaults, mode: Int) = preferences.setAppearance(key, mode)
}
