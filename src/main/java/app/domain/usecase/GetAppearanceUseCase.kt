package app.domain.usecase

import app.kpi2.Defaults
import app.storage.DisplayPreferences
import javax.inject.Inject

/** Reads the saved night mode (an AppCompatDelegate MODE_NIGHT_* value). */
class GetAppearanceUseCase @Inject constructor(private val preferences: DisplayPreferences) {
    /**
     * Returns the int stored for key as it is; no range check happens here.
     */
    suspend operator fun invoke(key: Defaults): Int = preferences.getAppearance(key)
}
