/*
 * Holds the metric values behind one KPI widget in a single immutable data class, with one
 * nullable property per metric. The properties are grouped into vendor executive, performance,
 * subscription, sales, customer, affiliate, income and payout metrics, then the affiliate's own
 * executive, income, payout and performance metrics, then shop metrics. The class carries no
 * logic: whoever builds it sets the properties that apply and leaves the rest at their null
 * default, so every reader must null-check each property it uses. Beside the metrics it carries
 * the currency, the user display fields and an optional WidgetException, so a widget's values and
 * its failure travel in the same object.
 */
package app.kpi2

import comparison.ComparisonPair
import region.Region
import app.shop.model.ShopPerformanceRatesWithViews
import app.shop.model.ShopSalesProductsAndRefunds
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetException
import java.util.Currency

/**
 * Only type, showUser, userFullName, userRegion and error have no default, so every construction
 * must pass them, though the last three may be null. Every other property may be left out and is
 * then null. No init block checks that the set properties match type, so an instance may hold
 * metrics from several groups, or none at all, while error is also null. Because this is a data
 * class, equals, hashCode and copy cover all properties, and copy(error = e) keeps the metrics
 * while attaching a failure. The ComparisonPair<*> properties use a star projection, so values
 * read from them are typed only by the type parameter's upper bound.
 */
data class DomainKPIDataWrapper(
    val type: KpiType,

    // vendor executive kpis
    val executiveDailyIncome: Revenue? = null,
    val executiveMonthlyIncome: Revenue? = null,
    val executiveYearlyIncome: Revenue? = null,
    val executiveRevenueGoals: ProgressData? = null,
    val executiveDailyTransactions: Revenue? = null,

    // vendor performance
    val performanceConversionRate: ComparisonPair<*>? = null,
    val performanceCustomers: ComparisonPair<*>? = null,
    val performanceNetIncome: ComparisonPair<*>? = null,
    val performanceIncomeFromAffiliates: ComparisonPair<*>? = null,
    val performanceCancellationRate: ComparisonPair<*>? = null,
    val performanceSalesPageViews: ComparisonPair<*>? = null,

    // vendor subscriptions
    val subscriptionProductsRecurringNetIncome: ComparisonPair<*>? = null,
    val subscriptionActiveSubscriptions: ComparisonPair<*>? = null,
    val subscriptionGainedSubscriptions: ComparisonPair<*>? = null,
    val subscriptionLostSubscriptions: ComparisonPair<*>? = null,
    val subscriptionCurrentActiveTrials: ComparisonPair<*>? = null,
    val subscriptionChurnRate: ComparisonPair<*>? = null,

    // vendor sales
    val salesUnitsSold: ComparisonPair<*>? = null,
    val salesUnitsLost: ComparisonPair<*>? = null,
    val salesAverageOrder: ComparisonPair<*>? = null,

    // vendor customers
    val customersAverageLifespan: Percent? = null,
    val customersAveragePurchaseFrequency: Amount? = null,
    val customersAverageLifetimeValue: ComparisonPair<*>? = null,
    val customersActiveInLastYear: CountValue? = null,
    val customersAverageTimeBetweenOrders: Average? = null,

    // vendor affiliates
    val affiliatesNetRevenueChart: ComparisonPair<*>? = null,
    val affiliatesUnitsSold: ComparisonPair<*>? = null,
    val affiliatesUnitsLost: ComparisonPair<*>? = null,

    // vendor income
    val vendorTotalIncome: BrivoBex? = null,
    val vendorMonthlyIncome: BrivoBex? = null,
    val vendorDailyIncome: BrivoBex? = null,
    val vendorWeeklyIncome: BrivoBex? = null,
    val vendorYearlyIncome: BrivoBex? = null,

    val vendorTotalPayouts: PayoutMetric? = null,
    val vendorMonthlyPayouts: PayoutMetric? = null,
    val vendorDailyPayouts: PayoutMetric? = null,
    val vendorWeeklyPayouts: PayoutMetric? = null,
    val vendorYearlyPayouts: PayoutMetric? = null,

    // affiliate
    // executive
    val affiliateExecutiveDailyIncome: Revenue? = null,
    val affiliateExecutiveMonthlyIncome: Revenue? = null,
    val affiliateExecutiveYearlyIncome: Revenue? = null,
    val affiliateExecutiveLinkClicks: GoalProgress? = null,
    val affiliateExecutiveDaysPassed: ProgressData? = null,
    // income
    val affiliateTotalIncome: BrivoBex? = null,
    val affiliateMonthlyIncome: BrivoBex? = null,
    val affiliateDailyIncome: BrivoBex? = null,
    val affiliateWeeklyIncome: BrivoBex? = null,
    val affiliateYearlyIncome: BrivoBex? = null,

    val affiliateTotalPayouts: PayoutMetric? = null,
    val affiliateMonthlyPayouts: PayoutMetric? = null,
    val affiliateDailyPayouts: PayoutMetric? = null,
    val affiliateWeeklyPayouts: PayoutMetric? = null,
    val affiliateYearlyPayouts: PayoutMetric? = null,
    // performance
    val affiliatePerformanceNetIncome: ComparisonPair<*>? = null,
    val affiliatePerformancePayouts: ComparisonPair<*>? = null,
    val affiliatePerformanceLinkClicks: ComparisonPair<*>? = null,
    val affiliatePerformanceClickEarnings: ComparisonPair<*>? = null,

    // eCommerce
    val shopId: Int? = null,
    val shopSalesData: ShopSalesProductsAndRefunds? = null,
    val shopPerformanceNetIncome: ComparisonPair<*>? = null,
    val shopPerformanceCustomers: ComparisonPair<*>? = null,
    val shopPerformanceRatesWithViews: ShopPerformanceRatesWithViews? = null,

    val currency: Currency? = null,
    val showUser: Boolean,
    val userFullName: String?,
    val userRegion: Region?,
    val error: WidgetException?,
)
