package app.kpi2

/** The top affiliates of one period. */
data class AffiliateListState(val items: List<ChartSettings>)
