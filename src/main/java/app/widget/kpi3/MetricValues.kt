package app.widget.kpi3

import app.kpi2.CountValue
import app.metrics.ChurnMetric
import app.metrics.SubscriptionMetric
import sales.AffiliateSalesBreakdown

/** The number each KPI widget shows, read off its metric. */
internal val SubscriptionMetric.value: Double get() = count.toDouble()

/**
 * Integer counts become Double, so every widget value shares one numeric type.
 */
internal val CountValue.value: Double get() = count.toDouble()

/**
 * churnRate is already a Double and is returned unchanged.
 */
internal val ChurnMetric.value: Double get() = churnRate

/** Sales of all affiliates together. */
internal val AffiliateSalesBreakdown.revenue: Double get() = salesByAffiliate.values.sum()
