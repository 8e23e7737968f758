package checkout.state

import app.kpi2.Amount
import app.kpi2.Average
import app.kpi2.BrivoBex
import app.kpi2.CountValue
import app.kpi2.DomainKPIDataWrapper
import app.kpi2.GoalProgress
import app.kpi2.PayoutMetric
import app.kpi2.Percent
import app.kpi2.ProgressData
import app.kpi2.Revenue
import app.shop.model.ShopPerformanceRatesWithViews
import app.shop.model.ShopSalesProductsAndRefunds
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetException
import comparison.ComparisonPair
import region.Region
import java.util.Currency

/**
 * The result of loading one KPI widget: the loaded data ([state]) or, when loading failed, only the
 * [error]; the named constructor takes the same fields as [DomainKPIDataWrapper].
 */
class WidgetLayoutBuilder(val state: DomainKPIDataWrapper?, val error: WidgetException?) {

    constructor(
        type: KpiType, executiveDailyIncome: Revenue? = null,
        executiveMonthlyIncome: Revenue? = null, executiveYearlyIncome: Revenue? = null,
        executiveRevenueGoals: ProgressData? = null, executiveDailyTransactions: Revenue? = null,
        performanceConversionRate: ComparisonPair<*>? = null,
        performanceCustomers: ComparisonPair<*>? = null,
        performanceNetIncome: ComparisonPair<*>? = null,
        performanceIncomeFromAffiliates: ComparisonPair<*>? = null,
        performanceCancellationRate: ComparisonPair<*>? = null,
        performanceSalesPageViews: ComparisonPair<*>? = null,
        subscriptionProductsRecurringNetIncome: ComparisonPair<*>? = null,
        subscriptionActiveSubscriptions: ComparisonPair<*>? = null,
        subscriptionGainedSubscriptions: ComparisonPair<*>? = null,
        subscriptionLostSubscriptions: ComparisonPair<*>? = null,
        subscriptionCurrentActiveTrials: ComparisonPair<*>? = null,
        subscriptionChurnRate: ComparisonPair<*>? = null, salesUnitsSold: ComparisonPair<*>? = null,
        salesUnitsLost: ComparisonPair<*>? = null, salesAverageOrder: ComparisonPair<*>? = null,
        customersAverageLifespan: Percent? = null,
        customersAveragePurchaseFrequency: Amount? = null,
        customersAverageLifetimeValue: ComparisonPair<*>? = null,
        customersActiveInLastYear: CountValue? = null,
        customersAverageTimeBetweenOrders: Average? = null,
        affiliatesNetRevenueChart: ComparisonPair<*>? = null,
        affiliatesUnitsSold: ComparisonPair<*>? = null,
        affiliatesUnitsLost: ComparisonPair<*>? = null, vendorTotalIncome: BrivoBex? = null,
        vendorMonthlyIncome: BrivoBex? = null, vendorDailyIncome: BrivoBex? = null,
        vendorWeeklyIncome: BrivoBex? = null, vendorYearlyIncome: BrivoBex? = null,
        vendorTotalPayouts: PayoutMetric? = null, vendorMonthlyPayouts: PayoutMetric? = null,
        vendorDailyPayouts: PayoutMetric? = null, vendorWeeklyPayouts: PayoutMetric? = null,
        vendorYearlyPayouts: PayoutMetric? = null, affiliateExecutiveDailyIncome: Revenue? = null,
        affiliateExecutiveMonthlyIncome: Revenue? = null,
        affiliateExecutiveYearlyIncome: Revenue? = null,
        affiliateExecutiveLinkClicks: GoalProgress? = null,
        affiliateExecutiveDaysPassed: ProgressData? = null, affiliateTotalIncome: BrivoBex? = null,
        affiliateMonthlyIncome: BrivoBex? = null, affiliateDailyIncome: BrivoBex? = null,
        affiliateWeeklyIncome: BrivoBex? = null, affiliateYearlyIncome: BrivoBex? = null,
        affiliateTotalPayouts: PayoutMetric? = null, affiliateMonthlyPayouts: PayoutMetric? = null,
        affiliateDailyPayouts: PayoutMetric? = null, affiliateWeeklyPayouts: PayoutMetric? = null,
        affiliateYearlyPayouts: PayoutMetric? = null,
        affiliatePerformanceNetIncome: ComparisonPair<*>? = null,
        affiliatePerformancePayouts: ComparisonPair<*>? = null,
        affiliatePerformanceLinkClicks: ComparisonPair<*>? = null,
        affiliatePerformanceClickEarnings: ComparisonPair<*>? = null, shopId: Int? = null,
        shopSalesData: ShopSalesProductsAndRefunds? = null,
        shopPerformanceNetIncome: ComparisonPair<*>? = null,
        shopPerformanceCustomers: ComparisonPair<*>? = null,
        shopPerformanceRatesWithViews: ShopPerformanceRatesWithViews? = null,
        currency: Currency? = null, showUser: Boolean, userFullName: String?, userRegion: Region?,
        error: WidgetException?
    ) : this(
        DomainKPIDataWrapper(
            type, executiveDailyIncome, executiveMonthlyIncome, executiveYearlyIncome,
            executiveRevenueGoals, executiveDailyTransactions, performanceConversionRate,
            performanceCustomers, performanceNetIncome, performanceIncomeFromAffiliates,
            performanceCancellationRate, performanceSalesPageViews,
            subscriptionProductsRecurringNetIncome, subscriptionActiveSubscriptions,
            subscriptionGainedSubscriptions, subscriptionLostSubscriptions,
            subscriptionCurrentActiveTrials, subscriptionChurnRate, salesUnitsSold, salesUnitsLost,
            salesAverageOrder, customersAverageLifespan, customersAveragePurchaseFrequency,
            customersAverageLifetimeValue, customersActiveInLastYear,
            customersAverageTimeBetweenOrders, affiliatesNetRevenueChart, affiliatesUnitsSold,
            affiliatesUnitsLost, vendorTotalIncome, vendorMonthlyIncome, vendorDailyIncome,
            vendorWeeklyIncome, vendorYearlyIncome, vendorTotalPayouts, vendorMonthlyPayouts,
            vendorDailyPayouts, vendorWeeklyPayouts, vendorYearlyPayouts,
            affiliateExecutiveDailyIncome, affiliateExecutiveMonthlyIncome,
            affiliateExecutiveYearlyIncome, affiliateExecutiveLinkClicks,
            affiliateExecutiveDaysPassed, affiliateTotalIncome, affiliateMonthlyIncome,
            affiliateDailyIncome, affiliateWeeklyIncome, affiliateYearlyIncome,
            affiliateTotalPayouts, affiliateMonthlyPayouts, affiliateDailyPayouts,
            affiliateWeeklyPayouts, affiliateYearlyPayouts, affiliatePerformanceNetIncome,
            affiliatePerformancePayouts, affiliatePerformanceLinkClicks,
            affiliatePerformanceClickEarnings, shopId, shopSalesData, shopPerformanceNetIncome,
            shopPerformanceCustomers, shopPerformanceRatesWithViews, currency, showUser,
            userFullName, userRegion, error
        ), error
    )

    companion object {
        fun fromError(error: WidgetException) = WidgetLayoutBuilder(null, error)
        fun getErrorKpiLayout(error: WidgetException) = fromError(error)
    }
}
