/*
 * Converts one KPI transfer object into its domain counterpart. The untyped map(Any) casts its
 * input and hands off to the typed map, which fills each argument of DomainKPIDataWrapper on its
 * own. Fields served by a generic Mapper get their Any result cast to the expected type, while
 * fields served by a DayPairFromDtoMapper go through the toModel extension with no explicit cast.
 * Arguments are evaluated in written order, so the first mapper or cast that throws stops the
 * whole conversion and no partial wrapper is returned. Both net income fields rebuild a
 * PeriodicalDTO from the source's current and previous values before revenueChartDataMapper sees
 * them.
 */
package app.mapper

import app.mapper.raw.Mapper
import app.mapper.raw.toModel
import sales.AffiliateSalesBreakdown
import app.kpi.KPIDataWrapperDTO
import app.kpi2.Amount
import app.kpi2.Average
import app.kpi2.BrivoBex
import app.kpi2.CountValue
import app.kpi2.DomainKPIDataWrapper
import app.kpi2.Percent
import app.kpi2.PayoutMetric
import app.kpi2.Revenue
import com.fenvolix.domain.models.widget.WidgetException
import comparison.ComparisonPair
import app.mapper.raw.DayPairFromDtoMapper
import java.util.Currency
import performance.dto.PeriodicalDTO
import app.shop.model.ShopPerformanceRatesWithViews
import app.shop.model.ShopSalesProductsAndRefunds

/**
 * Builds a DomainKPIDataWrapper by sending each nullable field of a KPIDataWrapperDTO through its own
 * mapper. Several mappers serve more than one field: the executive income mappers also handle the
 * affiliate executive incomes, earningTotalsMapper handles every vendor and affiliate income
 * period, payoutsTotalsMapper handles every payout period, and customersMapper handles both
 * performance and shop customers.
 */
class DashboardDataMapper(
    private val executiveDailyIncomeMapper: Mapper,
    private val executiveMonthlyIncomeMapper: Mapper,
    private val executiveYearlyIncomeMapper: Mapper,
    private val executiveRevenueGoalsMapper: Mapper,
    private val executiveDailyTransactionsMapper: Mapper,
    private val conversionRateMapper: DayPairFromDtoMapper,
    private val customersMapper: DayPairFromDtoMapper,
    private val revenueChartDataMapper: DayPairFromDtoMapper,
    private val affiliateRevenueDataMapper: DayPairFromDtoMapper,
    private val cancellationRateMapper: DayPairFromDtoMapper,
    private val totalPageViewsMapper: DayPairFromDtoMapper,
    private val subscriptionRevenueChartMapper: DayPairFromDtoMapper,
    private val subscriptionsCountMapper: DayPairFromDtoMapper,
    private val activeTrialsMapper: DayPairFromDtoMapper,
    private val churnRateMapper: DayPairFromDtoMapper,
    private val unitsSoldMapper: DayPairFromDtoMapper,
    private val unitsLostMapper: DayPairFromDtoMapper,
    private val affiliatesUnitsLostMapper: DayPairFromDtoMapper,
    private val averageOrderMapper: DayPairFromDtoMapper,
    private val averageCustomerLifespanMapper: Mapper,
    private val averagePurchaseFrequencyMapper: Mapper,
    private val customerLifetimeValueMapper: DayPairFromDtoMapper,
    private val activeBuyersCountMapper: Mapper,
    private val averageTimeBetweenOrdersMapper: Mapper,
    private val earningTotalsMapper: Mapper,
    private val payoutsTotalsMapper: Mapper,
    private val performancePayoutsMapper: DayPairFromDtoMapper,
    private val affiliatePerformanceRevenueMapper: DayPairFromDtoMapper,
    private val clicksMapper: DayPairFromDtoMapper,
    private val clicksEarningMapper: DayPairFromDtoMapper,
    private val shopSalesDataMapper: Mapper,
    private val shopPerformanceRatesWithViewsMapper: Mapper,
    private val currencyMapper: Mapper,
    private val widgetErrorMapper: Mapper,
) : Mapper {

    // Any input that is not a KPIDataWrapperDTO throws ClassCastException here instead of being
    // skipped.
    override fun map(input: Any): Any {
        // Casting to KPIDataWrapperDTO makes overload resolution pick the typed map below. Without
        // the cast, map(input) would resolve to this same method and recurse until the stack
        // overflows. The DomainKPIDataWrapper it builds is returned as Any to fit the raw Mapper
        // contract, so callers of this overload must cast the result back themselves.
        return map(input as KPIDataWrapperDTO)
    }

    // A null source field always yields a null domain field, because each mapper runs only inside
    // ?.let. The "as X?" casts on the results of the generic Mapper calls throw ClassCastException
    // when a mapper returns an object of another type. A non-null result is never turned into
    // null. executiveRevenueGoals, the affiliate executive click and day counts, shopId and the
    // user fields are copied across unchanged.
    fun map(data: KPIDataWrapperDTO) = DomainKPIDataWrapper(
        type = data.type,
        executiveDailyIncome = data.executiveDailyIncome?.let(executiveDailyIncomeMapper::map) as Revenue?,
        executiveMonthlyIncome = data.executiveMonthlyIncome?.let(executiveMonthlyIncomeMapper::map) as Revenue?,
        executiveYearlyIncome = data.executiveYearlyIncome?.let(executiveYearlyIncomeMapper::map) as Revenue?,
        executiveRevenueGoals = data.executiveRevenueGoals,
        executiveDailyTransactions = data.executiveDailyTransactions?.let(
            executiveDailyTransactionsMapper::map
        ) as Revenue?,
        performanceConversionRate = data.performanceConversionRate?.let(conversionRateMapper::toModel),
        performanceCustomers = data.performanceCustomers?.let(customersMapper::toModel),
        performanceNetIncome = data.performanceNetIncome?.let { revenueChartDataMapper.toModel(PeriodicalDTO(it.current, it.previous)) },
        performanceIncomeFromAffiliates = data.performanceIncomeFromAffiliates?.let(affiliateRevenueDataMapper::toModel),
        performanceCancellationRate = data.performanceCancellationRate?.let(cancellationRateMapper::toModel),
        performanceSalesPageViews = data.performanceSalesPageViews?.let(totalPageViewsMapper::toModel),
        subscriptionProductsRecurringNetIncome = data.subscriptionProductsRecurringNetIncome?.let(
            subscriptionRevenueChartMapper::toModel
        ),
        subscriptionActiveSubscriptions = data.subscriptionActiveSubscriptions?.let(subscriptionsCountMapper::toModel),
        subscriptionGainedSubscriptions = data.subscriptionGainedSubscriptions?.let(subscriptionsCountMapper::toModel),
        subscriptionLostSubscriptions = data.subscriptionLostSubscriptions?.let(subscriptionsCountMapper::toModel),
        subscriptionCurrentActiveTrials = data.subscriptionCurrentActiveTrials?.let(activeTrialsMapper::toModel),
        subscriptionChurnRate = data.subscriptionChurnRate?.let(churnRateMapper::toModel),
        salesUnitsSold = data.salesUnitsSold?.let(unitsSoldMapper::toModel),
        salesUnitsLost = data.salesUnitsLost?.let(unitsLostMapper::toModel),
        salesAverageOrder = data.salesAverageOrder?.let(averageOrderMapper::toModel),
        customersAverageLifespan = data.customersAverageLifespan?.let(averageCustomerLifespanMapper::map) as Percent?,
        customersAveragePurchaseFrequency = data.customersAveragePurchaseFrequency?.let(
            averagePurchaseFrequencyMapper::map
        ) as Amount?,
        customersAverageLifetimeValue = data.customersAverageLifetimeValue?.let(customerLifetimeValueMapper::toModel),
        customersActiveInLastYear = data.customersActiveInLastYear?.let(activeBuyersCountMapper::map) as CountValue?,
        customersAverageTimeBetweenOrders = data.customersAverageTimeBetweenOrders?.let(
            averageTimeBetweenOrdersMapper::map
        ) as Average?,
        // The chart's current and previous maps are wrapped directly, without a day-pair mapper.
        affiliatesNetRevenueChart = data.affiliatesNetRevenueChart?.run {
            // Inside run, current and previous are read from the affiliatesNetRevenueChart value
            // itself. Because generics are erased, each cast checks only that the value is a Map
            // and does not check its String keys or Double values. A map holding, for example, an
            // Int value passes this line and fails only when that entry is later read as a Double.
            // A null current or previous throws here instead of yielding null, because the target
            // type is non-nullable. current becomes the pair's first breakdown and previous its
            // second.
            ComparisonPair(
                AffiliateSalesBreakdown(current as Map<String, Double>),
                AffiliateSalesBreakdown(previous as Map<String, Double>),
            )
        },
        affiliatesUnitsSold = data.affiliatesUnitsSold?.let(unitsSoldMapper::toModel),
        affiliatesUnitsLost = data.affiliatesUnitsLost?.let(affiliatesUnitsLostMapper::toModel),
        vendorTotalIncome = data.vendorTotalIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        vendorMonthlyIncome = data.vendorMonthlyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        vendorDailyIncome = data.vendorDailyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        vendorWeeklyIncome = data.vendorWeeklyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        vendorYearlyIncome = data.vendorYearlyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        vendorTotalPayouts = data.vendorTotalPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        vendorMonthlyPayouts = data.vendorMonthlyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        vendorDailyPayouts = data.vendorDailyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        vendorWeeklyPayouts = data.vendorWeeklyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        vendorYearlyPayouts = data.vendorYearlyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        affiliateExecutiveDailyIncome = data.affiliateExecutiveDailyIncome?.let(
            executiveDailyIncomeMapper::map
        ) as Revenue?,
        affiliateExecutiveMonthlyIncome = data.affiliateExecutiveMonthlyIncome?.let(
            executiveMonthlyIncomeMapper::map
        ) as Revenue?,
        affiliateExecutiveYearlyIncome = data.affiliateExecutiveYearlyIncome?.let(
            executiveYearlyIncomeMapper::map
        ) as Revenue?,
        affiliateExecutiveLinkClicks = data.affiliateExecutiveLinkClicks,
        affiliateExecutiveDaysPassed = data.affiliateExecutiveDaysPassed,
        affiliateTotalIncome = data.affiliateTotalIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        affiliateMonthlyIncome = data.affiliateMonthlyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        affiliateDailyIncome = data.affiliateDailyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        affiliateWeeklyIncome = data.affiliateWeeklyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        affiliateYearlyIncome = data.affiliateYearlyIncome?.let(earningTotalsMapper::map) as BrivoBex?,
        affiliateTotalPayouts = data.affiliateTotalPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        affiliateMonthlyPayouts = data.affiliateMonthlyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        affiliateDailyPayouts = data.affiliateDailyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        affiliateWeeklyPayouts = data.affiliateWeeklyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        affiliateYearlyPayouts = data.affiliateYearlyPayouts?.let(payoutsTotalsMapper::map) as PayoutMetric?,
        affiliatePerformanceNetIncome = data.affiliatePerformanceNetIncome?.let(
            affiliatePerformanceRevenueMapper::toModel
        ),
        affiliatePerformancePayouts = data.affiliatePerformancePayouts?.let(performancePayoutsMapper::toModel),
        affiliatePerformanceLinkClicks = data.affiliatePerformanceLinkClicks?.let(clicksMapper::toModel),
        affiliatePerformanceClickEarnings = data.affiliatePerformanceClickEarnings?.let(clicksEarningMapper::toModel),
        shopId = data.shopId,
        shopSalesData = data.shopSalesData?.let(shopSalesDataMapper::map) as ShopSalesProductsAndRefunds?,
        shopPerformanceNetIncome = data.shopPerformanceNetIncome?.let { revenueChartDataMapper.toModel(PeriodicalDTO(it.current, it.previous)) },
        shopPerformanceCustomers = data.shopPerformanceCustomers?.let(customersMapper::toModel),
        shopPerformanceRatesWithViews = data.shopPerformanceRatesWithViews?.let(
            shopPerformanceRatesWithViewsMapper::map
        ) as ShopPerformanceRatesWithViews?,
        currency = data.currency?.let(currencyMapper::map) as Currency?,
        showUser = data.showUser,
        userFullName = data.userFullName,
        userRegion = data.userRegion,
        error = data.widgetErrorDTO?.let(widgetErrorMapper::map) as WidgetException?
    )
}
