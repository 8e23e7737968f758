/*
 * A dated amount that also carries a sequence number, title and mutable amount.
 */
package app.kpi2

import java.util.Date

class ChartEntry(date: Date, val sequence: Int, val title: String, override var amount: Double) : DatedAmount(date, amount)
