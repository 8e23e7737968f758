package app.report.model

/** Number of page views in a period. */
data class PageViewsMetric(val count: Int) {
    val value: Double get() = count.toDouble()
    val views: Int get() = count
}
