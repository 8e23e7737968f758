package app.update

/** Tells whether the installed version must be updated before the app may be used. */
interface AppUpdateUseCase {
    suspend fun isUpdateRequired(currentVersion: String, currentCode: Int): Boolean
}
