package app.kpi2

import java.util.Date

/**
 * Holds one amount recorded at a date.
 */
class DatedAmount(val date: Date, val amount: Double)
