package app.release

/** One published app release; a FORCE release must be installed before the app may be used. */
data class ReleaseInfo(val version: String, val versionCode: Int, val updateType: UpdateType) {
    /**
     * Only FORCE blocks use of the app until installed; OPTIONAL does not.
     */
    enum class UpdateType { FORCE, OPTIONAL }
}
