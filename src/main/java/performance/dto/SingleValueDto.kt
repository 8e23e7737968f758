package performance.dto

/** One count value of a subscription metric. */
data class SingleValueDto(val value: Int)
