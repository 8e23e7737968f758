package app.sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A SessionConfig implementation that reads configuration from the AndroidManifest.xml metadata.
 *
 * This class attempts to load key configuration parameters for a Session from the application's
 * `meta-data` section in the AndroidManifest.xml file
 */
class ManifestSessionConfig(context: Context) : SessionConfig {

    /**
     * Never null after init; a missing meta-data section becomes Bundle.EMPTY.
     */
    private val metadata: Bundle

    init {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )

        // getApplicationInfo can return null metaData when the manifest has no meta-data entries.
        metadata = applicationInfo.metaData ?: Bundle.EMPTY
    }

    /**
     * This configuration defines if session enablement is defined in the manifest or not.
     */
    override val isSessionsEnabled: Boolean?
        get() =
            if (metadata.containsKey(SESSIONS_ENABLED)) {
                // The containsKey check lets an absent key return null instead of getBoolean's
                // false default.
                metadata.getBoolean(SESSIONS_ENABLED)
            } else {
                null
            }

    /**
     * This configuration defines the session restart timeout in the manifest.
     */
    override val sessionRestartTimeout: Duration?
        get() =
            if (metadata.containsKey(SESSIONS_RESTART_TIMEOUT)) {
                // The manifest value is read as whole seconds, so 1800 becomes a 30-minute
                // Duration.
                metadata.getInt(SESSIONS_RESTART_TIMEOUT).toDuration(DurationUnit.SECONDS)
            } else {
                null
            }

    override val samplingRate: Double?
        get() =
            if (metadata.containsKey(SAMPLING_RATE)) {
                // Null means no manifest rate is set; the value is not checked against any range.
                metadata.getDouble(SAMPLING_RATE)
            } else {
                null
            }

    private companion object {
        const val SESSIONS_ENABLED = "firebase_sessions_enabled"
        const val SESSIONS_RESTART_TIMEOUT = "firebase_sessions_sessions_restart_timeout"
        const val SAMPLING_RATE = "firebase_sessions_sampling_rate"
    }
}
