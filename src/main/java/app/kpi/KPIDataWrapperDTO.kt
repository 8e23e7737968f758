/*
 * Holds the result for one KPI widget as a single value: a required KpiType plus one nullable slot
 * for each kind of figure, covering executive goals, performance, subscriptions, sales, customers,
 * affiliates, vendors and shops, along with currency, user display details and an optional widget
 * error. Apart from type and showUser, every property is nullable. Nothing in the class ties the
 * type to which slots are filled, so readers must null-check the slot they use. It implements
 * KpiData, so it can be passed wherever that interface is accepted.
 */
package app.kpi

import analytics.ActiveBuyersDto
import analytics.GoalDto
import analytics.LifespanDto
import analytics.RevenueGoalDto
import analytics.PurchaseFrequencyDto
import analytics.RevenueSummaryDto
import analytics.SalesSummaryDto
import analytics.TimeBetweenOrdersDto
import analytics.TransactionGoalDto
import analytics.YearlyGoalDto
import app.kpi2.GoalProgress
import app.kpi2.ProgressData
import com.fenvolix.domain.models.widget.KpiType
import comparison.ComparisonPair
import performance.dto.PeriodicalDTO
import performance.dto.ShopPerformanceRatesWithViewsDTO
import performance.dto.ShopSalesProductsAndRefundsDTO
import region.Region

/**
 * As a data class, its generated equals, hashCode, toString, copy and componentN functions cover
 * every constructor property. This means toString prints all of them, including userFullName and
 * userRegion. The componentN functions follow declaration order, so inserting or reordering a
 * parameter shifts positional destructuring and any positional constructor call. PeriodicalDTO<*>
 * and ComparisonPair<*> are star-projected, so one property can hold any concrete instantiation.
 * Values of their type parameter can be read only as its upper bound, and nothing typed can be
 * written into them through these properties.
 */
data class KPIDataWrapperDTO(
    val type: KpiType,
    val executiveDailyIncome: GoalDto?,
    val executiveMonthlyIncome: RevenueGoalDto?,
    val executiveYearlyIncome: YearlyGoalDto?,
    val executiveRevenueGoals: ProgressData?,
    val executiveDailyTransactions: TransactionGoalDto?,
    val performanceConversionRate: PeriodicalDTO<*>?,
    val performanceCustomers: PeriodicalDTO<*>?,
    val performanceNetIncome: ComparisonPair<*>?,
    val performanceIncomeFromAffiliates: PeriodicalDTO<*>?,
    val performanceCancellationRate: PeriodicalDTO<*>?,
    val performanceSalesPageViews: PeriodicalDTO<*>?,
    val subscriptionProductsRecurringNetIncome: PeriodicalDTO<*>?,
    val subscriptionActiveSubscriptions: PeriodicalDTO<*>?,
    val subscriptionGainedSubscriptions: PeriodicalDTO<*>?,
    val subscriptionLostSubscriptions: PeriodicalDTO<*>?,
    val subscriptionCurrentActiveTrials: PeriodicalDTO<*>?,
    val subscriptionChurnRate: PeriodicalDTO<*>?,
    val salesUnitsSold: PeriodicalDTO<*>?,
    val salesUnitsLost: PeriodicalDTO<*>?,
    val salesAverageOrder: PeriodicalDTO<*>?,
    val customersAverageLifespan: LifespanDto?,
    val customersAveragePurchaseFrequency: PurchaseFrequencyDto?,
    val customersAverageLifetimeValue: PeriodicalDTO<*>?,
    val customersActiveInLastYear: ActiveBuyersDto?,
    val customersAverageTimeBetweenOrders: TimeBetweenOrdersDto?,
    val affiliatesNetRevenueChart: PeriodicalDTO<*>?,
    val affiliatesUnitsSold: PeriodicalDTO<*>?,
    val affiliatesUnitsLost: PeriodicalDTO<*>?,
    val vendorTotalIncome: RevenueSummaryDto?,
    val vendorMonthlyIncome: RevenueSummaryDto?,
    val vendorDailyIncome: RevenueSummaryDto?,
    val vendorWeeklyIncome: RevenueSummaryDto?,
    val vendorYearlyIncome: RevenueSummaryDto?,
    val vendorTotalPayouts: SalesSummaryDto?,
    val vendorMonthlyPayouts: SalesSummaryDto?,
    val vendorDailyPayouts: SalesSummaryDto?,
    val vendorWeeklyPayouts: SalesSummaryDto?,
    val vendorYearlyPayouts: SalesSummaryDto?,
    val affiliateExecutiveDailyIncome: GoalDto?,
    val affiliateExecutiveMonthlyIncome: RevenueGoalDto?,
    val affiliateExecutiveYearlyIncome: YearlyGoalDto?,
    val affiliateExecutiveLinkClicks: GoalProgress?,
    val affiliateExecutiveDaysPassed: ProgressData?,
    val affiliateTotalIncome: RevenueSummaryDto?,
    val affiliateMonthlyIncome: RevenueSummaryDto?,
    val affiliateDailyIncome: RevenueSummaryDto?,
    val affiliateWeeklyIncome: RevenueSummaryDto?,
    val affiliateYearlyIncome: RevenueSummaryDto?,
    val affiliateTotalPayouts: SalesSummaryDto?,
    val affiliateMonthlyPayouts: SalesSummaryDto?,
    val affiliateDailyPayouts: SalesSummaryDto?,
    val affiliateWeeklyPayouts: SalesSummaryDto?,
    val affiliateYearlyPayouts: SalesSummaryDto?,
    val affiliatePerformanceNetIncome: PeriodicalDTO<*>?,
    val affiliatePerformancePayouts: PeriodicalDTO<*>?,
    val affiliatePerformanceLinkClicks: PeriodicalDTO<*>?,
    val affiliatePerformanceClickEarnings: PeriodicalDTO<*>?,
    val shopId: Int?,
    val shopSalesData: ShopSalesProductsAndRefundsDTO?,
    val shopPerformanceNetIncome: ComparisonPair<*>?,
    val shopPerformanceCustomers: PeriodicalDTO<*>?,
    val shopPerformanceRatesWithViews: ShopPerformanceRatesWithViewsDTO?,
    val currency: String?,
    val showUser: Boolean,
    val userFullName: String?,
    val userRegion: Region?,
    val widgetErrorDTO: WidgetErrorDTO?,
) : KpiData
