package performance.dto

/** Affiliate commission, as a decimal string. */
data class CommissionDto(val commission: String)
