package performance.dto

/** Affiliate payouts, as a decimal string. */
data class PayoutsDto(val payouts: String)
