package performance.dto

/** One count value of a subscription metric (the reverse-mapped form). */
data class AltSingleValueDto(val value: Int)
