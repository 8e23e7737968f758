package app.update

/** Tells whether the installed version must be updated before the app may be used. */
interface AppUpdateUseCase {
    suspend fun isUpdateRequired(currentVersion: String, currentCode: Int): Boolean

    /**
     * Lets callers write useCase(version, code); it gives the same result as isUpdateRequired.
     */
    suspend operator fun invoke(currentVersion: String, currentCode: Int) = isUpdateRequired(currentVersion, currentCode)
}
