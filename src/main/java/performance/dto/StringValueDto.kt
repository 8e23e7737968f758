package performance.dto

/** One decimal value sent as a string. */
data class StringValueDto(val value: String)
