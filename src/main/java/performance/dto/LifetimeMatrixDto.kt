package performance.dto

/** One lifetime-matrix cell: the customer group type and its average value as a decimal string. */
data class LifetimeMatrixDto(val type: String, val value: String)
