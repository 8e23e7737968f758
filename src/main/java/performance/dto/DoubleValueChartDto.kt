package performance.dto

/** One chart bar: its label and its value as a decimal string. */
data class DoubleValueChartDto(val label: String, val value: String)
