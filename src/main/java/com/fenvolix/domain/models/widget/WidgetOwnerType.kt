/*
 * Names who owns a widget, derived either from a user role or from the KpiType group array that
 * holds a KPI.
 */
package com.fenvolix.domain.models.widget

import app.kpi2.UserInput.UserRole

enum class WidgetOwnerType {
    VENDOR,
    AFFILIATE,
    SHOP;

    companion object {
        /**
         * No role maps to SHOP.
         */
        fun fromRole(role: UserRole) = when (role) {
            UserRole.VENDOR -> VENDOR
            UserRole.AFFILIATE -> AFFILIATE
        }

        /**
         * Checks affiliateAllKpis, then dashboardKpis, then shopKpis, so a KPI found in two arrays
         * takes the earlier owner; Unknown matches none, and error throws IllegalStateException.
         */
        fun fromKpiType(kpiType: KpiType): WidgetOwnerType = when {
            KpiType.affiliateAllKpis().contains(kpiType) -> AFFILIATE
            KpiType.dashboardKpis().contains(kpiType) -> VENDOR
            KpiType.shopKpis().contains(kpiType) -> SHOP
            else -> error("Above cases should cover all kpi types!")
        }
    }
}
