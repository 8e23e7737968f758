package performance.dto

/** One count value of the sales report (units lost). */
data class ProfileData(val value: Int)
