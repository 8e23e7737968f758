/*
 * Lists every KPI a widget can show, each with a timed flag, and groups them through companion
 * functions that return a new array on each call. The flag defaults to true. It is set false for
 * the Executive, Vendor, affiliate executive and affiliate total entries and for
 * CustomersActiveInLastYear. Array order sometimes differs from declaration order.
 * WidgetOwnerType.fromKpiType decides an owner by searching these arrays, so an entry missing from
 * all of them makes that mapping throw.
 */
package com.fenvolix.domain.models.widget

enum class KpiType(val timed: Boolean = true) {
    // Executive performance
    ExecutiveDailyIncome(timed = false),
    ExecutiveMonthlyIncome(timed = false),
    ExecutiveYearlyIncome(timed = false),
    ExecutiveAverageOrderValue(timed = false),
    ExecutiveDailyTransactions(timed = false),
    ExecutiveDaysElapsed(timed = false),

    // Overall performance
    PerformanceConversionRate,
    PerformanceCustomers,
    PerformanceNetIncome,
    PerformanceNetIncomeFromAffiliates,
    PerformanceCancellationRate,
    PerformanceTotalNumberOfSalesPageViews,

    // Subscriptions
    SubscriptionProductsRecurringNetIncome,
    SubscriptionActiveSubscriptions,
    SubscriptionGainedSubscriptions,
    SubscriptionLostSubscriptions,
    SubscriptionCurrentActiveTrials,
    SubscriptionChurnRate,

    // Sales
    SalesUnitsSold,
    SalesUnitsLost,
    SalesAverageOrder,

    // Customers
    CustomersAverageLifespan,
    CustomersAveragePurchaseFrequency,
    CustomersAverageLifetimeValue,
    CustomersActiveInLastYear(timed = false),
    CustomersAverageTimeBetweenOrders,

    // Affiliates
    AffiliatesNetRevenueChart,
    AffiliatesUnitsSold,
    AffiliatesUnitsLost,

    // Vendor
    VendorTotalIncome(timed = false),
    VendorDailyIncome(timed = false),
    VendorWeeklyIncome(timed = false),
    VendorMonthlyIncome(timed = false),
    VendorYearlyIncome(timed = false),
    VendorTotalPayouts(timed = false),
    VendorDailyPayouts(timed = false),
    VendorWeeklyPayouts(timed = false),
    VendorMonthlyPayouts(timed = false),
    VendorYearlyPayouts(timed = false),


    // Affiliate executive
    AffiliateExecutiveDailyIncome(timed = false),
    AffiliateExecutiveMonthlyIncome(timed = false),
    AffiliateExecutiveYearlyIncome(timed = false),
    AffiliateExecutiveLinkClicks(timed = false),
    AffiliateExecutiveDaysPassed(timed = false),

    // Affiliate total
    AffiliateTotalIncome(timed = false),
    AffiliateDailyIncome(timed = false),
    AffiliateWeeklyIncome(timed = false),
    AffiliateMonthlyIncome(timed = false),
    AffiliateYearlyIncome(timed = false),
    AffiliateTotalPayouts(timed = false),
    AffiliateDailyPayouts(timed = false),
    AffiliateWeeklyPayouts(timed = false),
    AffiliateMonthlyPayouts(timed = false),
    AffiliateYearlyPayouts(timed = false),

    // Affiliate performance
    AffiliatePerformanceNetIncome,
    AffiliatePerformanceLinkClicks,
    AffiliatePerformanceEarningsPerClick,
    AffiliatePerformancePayouts,

    // Shop
    ShopConversionRateShop,
    ShopConversionRateCheckout,
    ShopTotalViewsShop,
    ShopTotalViewsCheckout,

    /**
     * Unknown belongs to no group array and keeps the default timed = true;
     * WidgetOwnerType.fromKpiType throws for it.
     */
    Unknown;

    companion object {
        /**
         * Holds 39 entries: the six Executive, six Performance, six Subscription, three Sales,
         * five Customers, three Affiliates and ten Vendor constants. It leaves out every Shop
         * constant, the 19 entries in affiliateAllKpis, and Unknown. The Customers entries appear
         * in a different order than they are declared.
         */
        fun dashboardKpis(): Array<KpiType> {
            return arrayOf(
                    ExecutiveDailyIncome,
                    ExecutiveMonthlyIncome,
                    ExecutiveYearlyIncome,
                    ExecutiveAverageOrderValue,
                    ExecutiveDailyTransactions,
                    ExecutiveDaysElapsed,
                    PerformanceConversionRate,
                    PerformanceCustomers,
                    PerformanceNetIncome,
                    PerformanceNetIncomeFromAffiliates,
                    PerformanceCancellationRate,
                    PerformanceTotalNumberOfSalesPageViews,
                    SubscriptionProductsRecurringNetIncome,
                    SubscriptionActiveSubscriptions,
                    SubscriptionGainedSubscriptions,
                    SubscriptionLostSubscriptions,
                    SubscriptionCurrentActiveTrials,
                    SubscriptionChurnRate,
                    SalesUnitsSold,
                    SalesUnitsLost,
                    SalesAverageOrder,
                    CustomersAverageLifetimeValue,
                    CustomersActiveInLastYear,
                    CustomersAverageLifespan,
                    CustomersAverageTimeBetweenOrders,
                    CustomersAveragePurchaseFrequency,
                    AffiliatesNetRevenueChart,
                    AffiliatesUnitsSold,
                    AffiliatesUnitsLost,
                    VendorTotalIncome,
                    VendorDailyIncome,
                    VendorWeeklyIncome,
                    VendorMonthlyIncome,
                    VendorYearlyIncome,
                    VendorTotalPayouts,
                    VendorDailyPayouts,
                    VendorWeeklyPayouts,
                    VendorMonthlyPayouts,
                    VendorYearlyPayouts
            )
        }

        /**
         * Six entries, with Yearly placed before Monthly, unlike the declaration order.
         */
        fun executiveKpis() = arrayOf(
                ExecutiveDailyIncome,
                ExecutiveYearlyIncome,
                ExecutiveMonthlyIncome,
                ExecutiveAverageOrderValue,
                ExecutiveDailyTransactions,
                ExecutiveDaysElapsed
        )

        /**
         * The same six Performance constants as declared, reordered so the two net income entries
         * come first.
         */
        fun performanceKpis() = arrayOf(
                PerformanceNetIncome,
                PerformanceNetIncomeFromAffiliates,
                PerformanceCustomers,
                PerformanceCancellationRate,
                PerformanceConversionRate,
                PerformanceTotalNumberOfSalesPageViews
        )

        /**
         * All six Subscription constants, with gained and lost moved ahead of active
         * subscriptions.
         */
        fun subscriptionKpis() = arrayOf(
                SubscriptionProductsRecurringNetIncome,
                SubscriptionGainedSubscriptions,
                SubscriptionLostSubscriptions,
                SubscriptionActiveSubscriptions,
                SubscriptionCurrentActiveTrials,
                SubscriptionChurnRate
        )

        /**
         * The three Sales constants, with the average order first.
         */
        fun salesKpis() = arrayOf(
                SalesAverageOrder,
                SalesUnitsSold,
                SalesUnitsLost
        )

        /**
         * The five Customers constants, in the same order that dashboardKpis uses.
         */
        fun customerKpis() = arrayOf(
                CustomersAverageLifetimeValue,
                CustomersActiveInLastYear,
                CustomersAverageLifespan,
                CustomersAverageTimeBetweenOrders,
                CustomersAveragePurchaseFrequency
        )

        /**
         * The three Affiliates constants, which dashboardKpis also holds, so fromKpiType maps them
         * to VENDOR rather than AFFILIATE.
         */
        fun affiliateChartKpis() = arrayOf(
                AffiliatesNetRevenueChart,
                AffiliatesUnitsSold,
                AffiliatesUnitsLost
        )

        /**
         * The five Vendor income constants, ordered total, daily, weekly, monthly, yearly.
         */
        fun vendorIncomeKpis() = arrayOf(
                VendorTotalIncome,
                VendorDailyIncome,
                VendorWeeklyIncome,
                VendorMonthlyIncome,
                VendorYearlyIncome
        )

        /**
         * Payout counterparts of vendorIncomeKpis, in the same total-to-yearly order.
         */
        fun vendorPayoutKpis() = arrayOf(
                VendorTotalPayouts,
                VendorDailyPayouts,
                VendorWeeklyPayouts,
                VendorMonthlyPayouts,
                VendorYearlyPayouts
        )

        /**
         * Five affiliate executive constants, again with Yearly before Monthly as in
         * executiveKpis.
         */
        fun affiliateExecutiveKpis() = arrayOf(
                AffiliateExecutiveDailyIncome,
                AffiliateExecutiveYearlyIncome,
                AffiliateExecutiveMonthlyIncome,
                AffiliateExecutiveLinkClicks,
                AffiliateExecutiveDaysPassed
        )

        /**
         * The five affiliate income constants in total-to-yearly order; their payout counterparts
         * are in affiliatePayoutKpis.
         */
        fun affiliateTotalKpis() = arrayOf(
                AffiliateTotalIncome,
                AffiliateDailyIncome,
                AffiliateWeeklyIncome,
                AffiliateMonthlyIncome,
                AffiliateYearlyIncome
        )

        fun affiliatePayoutKpis() = arrayOf(
                AffiliateTotalPayouts,
                AffiliateDailyPayouts,
                AffiliateWeeklyPayouts,
                AffiliateMonthlyPayouts,
                AffiliateYearlyPayouts
        )

        /**
         * The four affiliate performance constants, in declaration order.
         */
        fun affiliatePerformanceKpis() = arrayOf(
                AffiliatePerformanceNetIncome,
                AffiliatePerformanceLinkClicks,
                AffiliatePerformanceEarningsPerClick,
                AffiliatePerformancePayouts
        )

        /**
         * Returns exactly what affiliateAllKpis returns.
         */
        fun affiliateKpis() = affiliateAllKpis()

        /**
         * Joins, in declaration order, the 19 entries from the affiliate executive, income, payout
         * and performance groups; fromKpiType checks this array before any other.
         */
        fun affiliateAllKpis() = arrayOf(
                AffiliateExecutiveDailyIncome,
                AffiliateExecutiveMonthlyIncome,
                AffiliateExecutiveYearlyIncome,
                AffiliateExecutiveLinkClicks,
                AffiliateExecutiveDaysPassed,
                AffiliateTotalIncome,
                AffiliateDailyIncome,
                AffiliateWeeklyIncome,
                AffiliateMonthlyIncome,
                AffiliateYearlyIncome,
                AffiliateTotalPayouts,
                AffiliateDailyPayouts,
                AffiliateWeeklyPayouts,
                AffiliateMonthlyPayouts,
                AffiliateYearlyPayouts,
                AffiliatePerformanceNetIncome,
                AffiliatePerformanceLinkClicks,
                AffiliatePerformanceEarningsPerClick,
                AffiliatePerformancePayouts
        )

        /**
         * Ten entries that mix the four Shop constants with three Performance and three Sales
         * constants also held by dashboardKpis. Because fromKpiType checks dashboardKpis first,
         * only the four Shop constants map to SHOP.
         */
        fun shopKpis() = arrayOf(
                PerformanceNetIncome,
                PerformanceCustomers,
                PerformanceCancellationRate,
                ShopConversionRateShop,
                ShopConversionRateCheckout,
                ShopTotalViewsShop,
                ShopTotalViewsCheckout,
                SalesAverageOrder,
                SalesUnitsSold,
                SalesUnitsLost
        )
    }
}
