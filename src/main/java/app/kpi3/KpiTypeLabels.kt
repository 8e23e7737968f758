/*
 * Maps each KpiType to its localized display label by looking up a string resource through the
 * supplied ResourceProvider. Because the when has no else branch, it must cover every KpiType
 * case, so any new case needs a branch here before the code compiles. Several KPI kinds share one
 * resource, so different types can show identical labels. Unknown skips the lookup entirely.
 */
package app.kpi3

import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.domain.models.widget.KpiType
import resources.ResourceProvider

fun KpiType.labelFor(resources: ResourceProvider): String = when (this) {
    // Unknown returns an empty label without touching resources, so callers still receive a String
    // for an unrecognized type.
    KpiType.Unknown -> ""

    // Executive page labels cover daily, monthly and yearly income, average order value, daily
    // transactions and days elapsed since the goal started.
    KpiType.ExecutiveDailyIncome -> resources.getString(R.string.executive_page_daily_title)
    KpiType.ExecutiveMonthlyIncome -> resources.getString(R.string.executive_page_monthly_revenue)
    KpiType.ExecutiveYearlyIncome -> resources.getString(R.string.executive_page_year_revenue)
    KpiType.ExecutiveAverageOrderValue ->
        resources.getString(R.string.executive_page_average_order_value)
    KpiType.ExecutiveDailyTransactions ->
        resources.getString(R.string.executive_page_daily_transactions)
    KpiType.ExecutiveDaysElapsed ->
        resources.getString(R.string.executive_page_days_since_goal_start)

    // PerformanceNetIncome reads the performance_page_revenue string, and the sales page views
    // kind reads performance_page_total_sales.
    KpiType.PerformanceConversionRate ->
        resources.getString(R.string.performance_page_conversation_rate)
    KpiType.PerformanceCustomers -> resources.getString(R.string.performance_page_customers)
    KpiType.PerformanceNetIncome -> resources.getString(R.string.performance_page_revenue)
    KpiType.PerformanceNetIncomeFromAffiliates ->
        resources.getString(R.string.performance_page_affiliates_net_revenue)
    KpiType.PerformanceCancellationRate ->
        resources.getString(R.string.performance_page_cancellation_refund_rate)
    KpiType.PerformanceTotalNumberOfSalesPageViews ->
        resources.getString(R.string.performance_page_total_sales)

    // The recurring net income kind uses the subscription page's title string rather than a
    // separate label.
    KpiType.SubscriptionProductsRecurringNetIncome ->
        resources.getString(R.string.subscription_products_page_title)
    KpiType.SubscriptionActiveSubscriptions ->
        resources.getString(R.string.subscription_products_page_active_subs)
    KpiType.SubscriptionGainedSubscriptions ->
        resources.getString(R.string.subscription_products_page_gained_subscriptions)
    KpiType.SubscriptionLostSubscriptions ->
        resources.getString(R.string.subscription_products_page_lost_subscriptions)
    KpiType.SubscriptionCurrentActiveTrials ->
        resources.getString(R.string.subscription_products_page_current_active_trials)
    KpiType.SubscriptionChurnRate ->
        resources.getString(R.string.subscription_products_page_churn_rate)

    // SalesUnitsLost is labelled with the refunded and denied units string.
    KpiType.SalesUnitsSold -> resources.getString(R.string.sales_units_sold)
    KpiType.SalesUnitsLost -> resources.getString(R.string.sales_units_refunded_denied)
    KpiType.SalesAverageOrder -> resources.getString(R.string.sales_average_order_value)

    // Customer lifetime value shares the customers page title string.
    KpiType.CustomersAverageLifespan ->
        resources.getString(R.string.customers_average_customer_lifespan)
    KpiType.CustomersAveragePurchaseFrequency ->
        resources.getString(R.string.customers_average_purchase_frequency)
    KpiType.CustomersAverageLifetimeValue -> resources.getString(R.string.customers_page_lifetime_title)
    KpiType.CustomersActiveInLastYear -> resources.getString(R.string.customers_active_in_last_year)
    KpiType.CustomersAverageTimeBetweenOrders ->
        resources.getString(R.string.customers_average_time_between_orders)

    // Affiliate chart and unit kinds use the affiliates page strings for revenue, total sales and
    // refunds.
    KpiType.AffiliatesNetRevenueChart -> resources.getString(R.string.affiliates_page_revenue)
    KpiType.AffiliatesUnitsSold -> resources.getString(R.string.affiliates_page_total_sales)
    KpiType.AffiliatesUnitsLost -> resources.getString(R.string.affiliates_page_refunds)

    // Vendor and affiliate income kinds for the same span share one earnings string. For example,
    // VendorMonthlyIncome and AffiliateMonthlyIncome both show the earnings_this_month label.
    KpiType.VendorTotalIncome, KpiType.AffiliateTotalIncome ->
        resources.getString(R.string.earnings_net_amount)
    KpiType.VendorMonthlyIncome, KpiType.AffiliateMonthlyIncome ->
        resources.getString(R.string.earnings_this_month)
    KpiType.VendorDailyIncome, KpiType.AffiliateDailyIncome ->
        resources.getString(R.string.earnings_today)
    KpiType.VendorWeeklyIncome, KpiType.AffiliateWeeklyIncome ->
        resources.getString(R.string.earnings_this_week)
    KpiType.VendorYearlyIncome, KpiType.AffiliateYearlyIncome ->
        resources.getString(R.string.earnings_this_year)
    // Payout kinds stay split by role: vendor payouts use the payouts strings here, and affiliate
    // payouts use the affiliate_payouts strings further down.
    KpiType.VendorTotalPayouts -> resources.getString(R.string.payouts_net_amount)
    KpiType.VendorMonthlyPayouts -> resources.getString(R.string.payouts_this_month)
    KpiType.VendorDailyPayouts -> resources.getString(R.string.payouts_today)
    KpiType.VendorWeeklyPayouts -> resources.getString(R.string.payouts_this_week)
    KpiType.VendorYearlyPayouts -> resources.getString(R.string.payouts_this_year)

    // Affiliate executive labels parallel the executive ones, with link clicks in place of average
    // order value and daily transactions.
    KpiType.AffiliateExecutiveDailyIncome ->
        resources.getString(R.string.affiliate_executive_page_daily_title)
    KpiType.AffiliateExecutiveMonthlyIncome ->
        resources.getString(R.string.affiliate_executive_page_monthly_revenue)
    KpiType.AffiliateExecutiveYearlyIncome ->
        resources.getString(R.string.affiliate_executive_page_year_revenue)
    KpiType.AffiliateExecutiveLinkClicks ->
        resources.getString(R.string.affiliate_executive_page_clicks)
    KpiType.AffiliateExecutiveDaysPassed ->
        resources.getString(R.string.affiliate_executive_page_days_since_goal_start)
    KpiType.AffiliateTotalPayouts -> resources.getString(R.string.affiliate_payouts_net_amount)
    KpiType.AffiliateMonthlyPayouts -> resources.getString(R.string.affiliate_payouts_this_month)
    KpiType.AffiliateDailyPayouts -> resources.getString(R.string.affiliate_payouts_today)
    KpiType.AffiliateWeeklyPayouts -> resources.getString(R.string.affiliate_payouts_this_week)
    KpiType.AffiliateYearlyPayouts -> resources.getString(R.string.affiliate_payouts_this_year)
    // Affiliate performance labels include earnings per click, read from the earning_click string.
    KpiType.AffiliatePerformanceNetIncome ->
        resources.getString(R.string.affiliate_performance_page_net_income)
    KpiType.AffiliatePerformancePayouts ->
        resources.getString(R.string.affiliate_performance_page_payouts)
    KpiType.AffiliatePerformanceLinkClicks ->
        resources.getString(R.string.affiliate_performance_page_clicks)
    KpiType.AffiliatePerformanceEarningsPerClick ->
        resources.getString(R.string.affiliate_performance_page_earning_click)

    // Shop conversion rates for shop and checkout read their own performance page strings, while
    // total views use shop strings.
    KpiType.ShopConversionRateShop ->
        resources.getString(R.string.performance_page_conversation_rate_shop)
    KpiType.ShopConversionRateCheckout ->
        resources.getString(R.string.performance_page_conversation_rate_checkout)
    KpiType.ShopTotalViewsShop -> resources.getString(R.string.shop_total_views_shop)
    KpiType.ShopTotalViewsCheckout -> resources.getString(R.string.shop_total_views_checkout)
}
