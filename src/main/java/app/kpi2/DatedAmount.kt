/*
 * Pairs a date with an amount; open so subclasses can override the amount.
 */
package app.kpi2

import java.util.Date

open class DatedAmount(val date: Date, open val amount: Double)
