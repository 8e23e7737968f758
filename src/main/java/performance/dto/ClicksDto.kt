package performance.dto

/** The number of affiliate clicks of one period. */
data class ClicksDto(val clicks: Int)
