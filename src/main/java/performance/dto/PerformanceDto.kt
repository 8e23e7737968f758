package performance.dto

/** One count value of the sales report (units sold). */
data class PerformanceDto(val value: Int)
