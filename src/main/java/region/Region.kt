package region

/** Backend region an account lives in; it picks the API host. */
enum class Region {
    /**
     * UNDEFINED is a real value, so every when over Region must handle it.
     */
    EU, US, UNDEFINED
}
