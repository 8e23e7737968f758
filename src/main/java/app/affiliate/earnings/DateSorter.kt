/*
 * Sorts dated amounts oldest first by their epoch milliseconds, exposed as a function value for an
 * Rx map step.
 */
package app.affiliate.earnings

import app.kpi2.DatedAmount

object DateSorter {
    val SORT_BY_DATE = { dates: List<DatedAmount> -> sortByDate(dates) }

    private fun sortByDate(dates: List<DatedAmount>): List<DatedAmount> =
        dates.sortedBy { it.date.time }
}
