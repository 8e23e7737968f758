package affiliate.dashboard

import app.kpi2.ChartSettings

/**
 * One row of the top-affiliates list (api/affiliates/top_affiliates): the affiliate's revenue in
 * the period and [totalValue], its share of the net revenue in percent.
 */
data class TopAffiliate(
    val name: String,
    val affiliateId: Int,
    val revenue: Double,
    val totalValue: Double,
    val salesCount: Int,
    val commission: Double
) : ChartSettings()
