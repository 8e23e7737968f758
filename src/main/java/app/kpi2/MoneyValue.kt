package app.kpi2

/** A KPI value that is an amount of money. */
data class MoneyValue(val value: Double)
