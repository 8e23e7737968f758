package app.system.data

import affiliate.dashboard.TopAffiliate
import app.kpi2.ChartSettings

/** Row i of the top-affiliates columns (api/affiliates/top_affiliates): the affiliate ranked i+1. */
class AffiliatesResponse(
    val name: String,
    val unitsSold: Int,
    val revenue: Double,
    val commission: Double
) {
    /**
     * The row as the page lists it; its share of the period's net revenue ([TopAffiliate.totalValue])
     * is set by the view model once the revenue chart is in, and the columns carry no affiliate id.
     */
    fun toModel(): ChartSettings = TopAffiliate(
        name = name,
        affiliateId = 0,
        revenue = revenue,
        totalValue = 0.0,
        salesCount = unitsSold,
        commission = commission
    )
}
