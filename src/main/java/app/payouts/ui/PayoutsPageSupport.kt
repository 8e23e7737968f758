package app.payouts.ui

import app.earnings.adapters.QuarterEarningAdapter
import app.kpi2.ChartEntry
import app.kpi2.DatedAmount
import app.kpi2.Granularity
import app.kpi2.PayoutMetric
import app.kpi2.Period
import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView

/**
 * These function forms return the same values as the PayoutMetric properties.
 */
fun PayoutMetric.today(): Double = today

fun PayoutMetric.thisWeek(): Double = thisWeek

fun PayoutMetric.thisMonth(): Double = thisMonth

fun PayoutMetric.thisYear(): Double = thisYear

/** The net amount paid out. */
fun PayoutMetric.amount(): Double = total

/** Shows the quarter rows of an interval list (its quarterly entries are [ChartEntry]s). */
fun QuarterEarningAdapter.setItems(data: List<DatedAmount>) = setItems(data.filterIsInstance<ChartEntry>())

/**
 * Only the period's granularity reaches the selector.
 */
fun TimePeriodSelectorView.selectPeriod(period: Period) = selectPeriod(period.granularity)

/** Selects and saves the period picked in the selector. */
fun PayoutsViewModel.saveTimePeriod(period: Granularity) = setTimePeriod(Period.of(period))

/** Opens the days of the month of a tapped row. */
fun PayoutsViewModel.onEarningClicked(item: DatedAmount) = onDaySelected(item)
