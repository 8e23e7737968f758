/*
 * Builds the dashboard menus as ordered item lists: nine main tabs and three shop tabs, all
 * enabled.
 */
package app.kpi2

import app.kpi2.DashboardTab.*

abstract class DashboardMenu {

    companion object {
        /**
         * Each call builds fresh items, so changing enabled on one result never affects later
         * calls.
         */
        fun getMainItems(): ArrayList<DashboardItem> = arrayListOf<DashboardItem>().apply{
            addAll(listOf(
                DashboardItem(EXECUTIVE),
                DashboardItem(PERFORMANCE),
                DashboardItem(LEADERBOARD),
                DashboardItem(SUBSCRIPTION_PRODUCTS),
                DashboardItem(SALES),
                DashboardItem(CUSTOMERS),
                DashboardItem(AFFILIATES),
                DashboardItem(EARNINGS),
                DashboardItem(PAYOUTS),
            ))
        }

        fun getShopItems(): ArrayList<DashboardItem> = arrayListOf(
            DashboardItem(SHOP_PERFORMANCE),
            DashboardItem(SHOP_SALES),
            DashboardItem(SHOP_CUSTOMERS)
        )
    }
}
