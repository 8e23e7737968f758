package performance.dto

/** One money amount of the sales report, as a decimal string. */
data class ReadingData(val value: String)
