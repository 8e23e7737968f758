package app.sessions

import kotlin.time.Duration

/**
 * Session settings from one source; a null value means the source doesn't set it.
 */
interface SessionConfig {
    val isSessionsEnabled: Boolean?
    val sessionRestartTimeout: Duration?
    val samplingRate: Double?
}
