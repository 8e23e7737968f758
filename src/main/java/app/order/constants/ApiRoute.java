/*
 * Maps each backend endpoint the app calls to its path, grouped into revenue, performance,
 * subscription, sales, customer, affiliate, earnings, payout, shop and social sharing routes. Each
 * constant receives its path once through the constructor. getRoute hands that path back
 * unchanged. getEntries exposes every constant in declaration order as a Kotlin EnumEntries list.
 * The enum holds only paths, with no host or query string.
 */
package app.order.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ApiRoute {
    DailyRevenue("api/revenues/daily"),
    MonthlyRevenue("api/revenues/monthly"),
    YearlyRevenue("api/revenues/yearly"),
    RevenueGoals("api/revenue_goals/edit"),
    OrderValue("api/orders/average_order"),
    DailyTransactions("api/transactions/daily"),

    //Performance
    ConversionRate("api/v3/performance/conversion_rate"),
    Customers("api/v3/performance/customers"),
    TotalPageViews("api/v3/performance/total_page_views"),
    PerformanceRevenueChart("api/v3/performance/revenue_chart"),
    PerformanceAffiliatesRevenue("api/v3/performance/affiliate_revenue"),
    PerformanceCancellationRate("api/v3/performance/cancellation_rate"),

    //Products and subscriptions
    SubscriptionRevenue("api/v3/products_subscription/subscription_revenue"),
    ActiveSubscriptions("api/v3/products_subscription/active"),
    GainedSubscriptions("api/v3/products_subscription/gained"),
    LostSubscriptions("api/v3/products_subscription/lost"),
    ActiveTrials("api/v3/products_subscription/active_trials"),
    ChurnRate("api/v3/products_subscription/churn_rate"),

    //Sales
    UnitsSold("api/v3/sales/units_sold"),
    UnitsLost("api/v3/sales/units_lost"),
    SalesAverageOrderValue("api/v3/sales/average_order_value"),

    //Customers
    AverageCustomerLifespan("api/customers/average_lifespan"),
    AveragePurchaseFrequency("api/customers/average_purchase_frequency"),
    CustomerLifetimeValue("api/v3/customers/customer_lifetime_value"),
    ActiveBuyersCount("api/customers/active_buyers_count"),
    AverageTimeBetweenOrders("api/customers/average_time_between_orders"),

    //Affiliates
    AffiliatesRevenueChart("api/v3/affiliates/net_revenue_chart"),
    AffiliatesUnitsSold("api/v3/affiliates/units_sold"),
    AffiliatesUnitsLost("api/v3/affiliates/units_lost"),




    //Earnings
    EarningTotals("api/earning/totals"),

    //Payouts
    PayoutsTotals("api/payouts/totals"),





    AffiliateDailyRevenue("api/affiliate/executive/revenue/daily"),
    AffiliateMonthlyRevenue("api/affiliate/executive/revenue/monthly"),
    AffiliateYearlyRevenue("api/affiliate/executive/revenue/yearly"),
    AffiliateExecutiveClicks("api/affiliate/executive/clicks"),
    AffiliateEarningTotals("api/affiliate/earnings/totals"),
    AffiliatePayoutsTotals("api/affiliate/payouts/totals"),

    /**
     * This path and the next one, plus every shop and social sharing path below, begin with a
     * slash while the rest do not; getRoute returns each exactly as written, with no normalising.
     */
    AffiliatePerformanceRevenue("/api/v3/affiliate/performance/revenue"),
    AffiliatePerformancePayouts("/api/v3/affiliate/performance/payouts"),
    AffiliatePerformanceClicks("api/v3/affiliate/performance/clicks"),
    AffiliatePerformanceClicksEarning("api/v3/affiliate/performance/earning_per_click"),

    Shops("/api/v3/shops/index"),
    ShopSalesData("/api/v3/shop_sales/products_orders_and_refunds"),
    ShopRevenueChart("/api/v3/shop_performance/revenue_chart"),
    ShopCustomers("/api/v3/shop_performance/customers"),
    ShopRatesWithViews("/api/v3/shop_performance/rates_with_views"),

    SocialSharingURLs("/api/performance/social_media");

    /**
     * Built once from values() when the enum class initializes, so getEntries does not clone the
     * constant array on each call the way values() does.
     */
    private static final EnumEntries<ApiRoute> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The relative path for the API endpoint.
     *
     * For example, for [DailyRevenue], the route is `"api/revenues/daily"`.
     */
    private final String route;

    /**
     * Runs once per constant during class initialization, and the final field keeps the path fixed
     * from then on.
     */
    ApiRoute(String route) {
        this.route = route;
    }

    /**
     * Returns the same shared list on every call, in declaration order, so an index into it lines
     * up with ordinal().
     */
    public static EnumEntries<ApiRoute> getEntries() {
        return $ENTRIES;
    }

    public String getRoute() {
        return route;
    }
}
