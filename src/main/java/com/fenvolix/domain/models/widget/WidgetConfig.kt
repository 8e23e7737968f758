package com.fenvolix.domain.models.widget

import app.kpi2.Granularity
import app.kpi2.Period

/**
 * shopId and kpiPage are nullable; the factories leave shopId null and always set kpiPage.
 */
data class WidgetConfig(
    val userId: String,
    val kpi: KpiType,
    val timeRange: Period,
    val showUser: Boolean,
    val shopId: Int?,
    val kpiPage: WidgetOwnerType?
) {
    // Other names the callers use for the same fields.
    val username: String get() = userId
    val type: KpiType get() = kpi
    val kpiType: KpiType get() = kpi
    val period: Period get() = timeRange
    val granularity: Granularity get() = timeRange.granularity
    val productId: Int? get() = shopId
    val kpiIndex: Int? get() = shopId
    val ownerType: WidgetOwnerType? get() = kpiPage

    fun copy(username: String): WidgetConfig = copy(userId = username)
    fun copy(granularity: Granularity): WidgetConfig = copy(timeRange = Period.of(granularity))
    fun copy(kpiType: KpiType, shopId: Int?, ownerType: WidgetOwnerType?): WidgetConfig =
        copy(kpi = kpiType, shopId = shopId, kpiPage = ownerType)

    /**
     * Both presets start on the monthly range with the user hidden and differ only in KPI and
     * owner type.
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
