/*
 * Holds the settings a widget is built from. Its two factories give affiliate and vendor defaults
 * that differ only in KPI and owner type.
 */
package com.fenvolix.domain.models.widget

import app.kpi2.Period

data class WidgetConfig(
    val userId: String,
    val kpi: KpiType,
    val timeRange: Period,
    val showUser: Boolean,
    val shopId: Int?,
    val kpiPage: WidgetOwnerType?
) {
    /**
     * Both factories use a monthly range, hide the user and leave shopId null.
     */
    companion object Factory {
        fun forAffiliate(userId: String): WidgetConfig = WidgetConfig(
            userId = userId,
            kpi = KpiType.AffiliateExecutiveDailyIncome,
            timeRange = Period.MONTHLY,
            showUser = false,
            shopId = null,
            kpiPage = WidgetOwnerType.AFFILIATE
        )

        fun forVendor(userId: String): WidgetConfig = WidgetConfig(
            userId = userId,
            kpi = KpiType.ExecutiveDailyIncome,
            timeRange = Period.MONTHLY,
            showUser = false,
            shopId = null,
            kpiPage = WidgetOwnerType.VENDOR
        )
    }
}
