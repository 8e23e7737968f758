package performance.dto

/** Earning per click, as a decimal string. */
data class ClicksEarningDto(val earning: String)
