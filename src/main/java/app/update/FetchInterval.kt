package app.update

/** Minimum remote-config fetch intervals, in seconds. */
object FetchInterval {
    /**
     * Read from TimeConstants on every call; nothing is cached here.
     */
    fun fast(): Long = TimeConstants.getTimeoutSeconds()
    fun slow(): Long = TimeConstants.getMaxAgeSeconds()
}
