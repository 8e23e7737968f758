/*
 * Turns a DomainKPIDataWrapper into a KPIDataWrapperDTO one field at a time, with convert only
 * casting its untyped input and handing it to mapDashboardData. Each present field goes to a
 * constructor-injected mapper through one of four calls: the map extension on a Mapper, toDto on a
 * DayPairToDtoMapper, toModel on a DayPairFromDtoMapper, or convert on a Converter. Where the
 * call's result is not already of the field's type, it is cast to the DTO type that field expects.
 * The mappers are held for the object's life and several serve many fields, such as
 * earningTotalsMapper for ten income fields and payoutsTotalsMapper for ten payouts fields. Any
 * mapper exception or failed cast propagates out of the constructor call, so a partly filled DTO
 * is never returned.
 */
package app.mapper

import app.mapper.raw.map
import sales.AffiliateSalesBreakdown
import app.mapper.raw.Mapper
import app.mapper.raw.toDto
import app.mapper.raw.toModel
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
import app.kpi.KpiData
import app.kpi.KPIDataWrapperDTO
import app.kpi.WidgetErrorDTO
import app.kpi2.DomainKPIDataWrapper
import app.mapper.raw.DayPairFromDtoMapper
import app.mapper.raw.DayPairToDtoMapper
import performance.dto.PeriodicalDTO
import performance.dto.ShopPerformanceRatesWithViewsDTO
import performance.dto.ShopSalesProductsAndRefundsDTO

/**
 * This class maps the domain kpi data wrapper to the dashboard kpi data wrapper.
 */

class DashboardMapper(
    private val executiveDailyIncomeMapper: Mapper,
    private val executiveMonthlyIncomeMapper: Mapper,
    private val executiveYearlyIncomeMapper: Mapper,
    private val executiveRevenueGoalsMapper: Mapper,
    private val executiveDailyTransactionsMapper: Mapper,
    private val conversionRateMapper: DayPairToDtoMapper,
    private val customersMapper: DayPairToDtoMapper,
    private val revenueChartDataMapper: DayPairFromDtoMapper,
    private val affiliateRevenueDataMapper: DayPairToDtoMapper,
    private val cancellationRateMapper: DayPairToDtoMapper,
    private val totalPageViewsMapper: DayPairToDtoMapper,
    private val subscriptionRevenueChartMapper: DayPairToDtoMapper,
    private val subscriptionsCountMapper: DayPairToDtoMapper,
    private val activeTrialsMapper: DayPairToDtoMapper,
    private val churnRateMapper: DayPairToDtoMapper,
    private val unitsSoldMapper: DayPairToDtoMapper,
    private val unitsLostMapper: DayPairToDtoMapper,
    private val affiliatesUnitsLostMapper: DayPairToDtoMapper,
    private val averageOrderMapper: DayPairToDtoMapper,
    private val averageCustomerLifespanMapper: Converter,
    private val averagePurchaseFrequencyMapper: Converter,
    private val customerLifetimeValueMapper: DayPairToDtoMapper,
    private val activeBuyersCountMapper: Mapper,
    private val averageTimeBetweenOrdersMapper: Mapper,
    private val earningTotalsMapper: DayPairToDtoMapper,
    private val payoutsTotalsMapper: Converter,
    private val performancePayoutsMapper: DayPairToDtoMapper,
    private val affiliateRevenueMapper: DayPairToDtoMapper,
    private val clicksMapper: DayPairToDtoMapper,
    private val clicksEarningMapper: DayPairToDtoMapper,
    private val shopSalesDataMapper: Mapper,
    private val shopPerformanceRatesWithViewsMapper: Mapper,
    private val currencyMapper: Mapper,
    private val widgetErrorMapper: Converter,
) : Converter {

    // The unchecked cast throws ClassCastException for any input that is not a
    // DomainKPIDataWrapper, including null, because the cast target is non-nullable.
    override fun convert(data: Any?): KpiData =
        mapDashboardData(data as DomainKPIDataWrapper)

    // Every field follows one rule: a null domain field stays null in the result, and a present
    // one is passed through its mapper. Fields such as executiveRevenueGoals and shopId are copied
    // as they are, with no mapping.
    fun mapDashboardData(data: DomainKPIDataWrapper): KPIDataWrapperDTO =
        KPIDataWrapperDTO(
            type = data.type,
            //Executive
            executiveDailyIncome = data.executiveDailyIncome?.let {
                // The result of map is cast to GoalDto; if the mapper returns any other type, the
                // cast throws and the whole dashboard conversion fails with it.
                executiveDailyIncomeMapper.map(it) as GoalDto
            },
            executiveMonthlyIncome = data.executiveMonthlyIncome?.let {
                // Monthly income is cast to RevenueGoalDto, not GoalDto as for the daily widget,
                // so each executive income mapper must keep its own output type.
                executiveMonthlyIncomeMapper.map(it) as RevenueGoalDto
            },
            executiveYearlyIncome = data.executiveYearlyIncome?.let {
                // The daily, monthly and yearly income mappers are all declared as Mapper, so
                // swapping them in the constructor still compiles and would only surface as a
                // failed cast here at runtime.
                executiveYearlyIncomeMapper.map(it) as YearlyGoalDto
            },
            executiveRevenueGoals = data.executiveRevenueGoals,
            executiveDailyTransactions = data.executiveDailyTransactions?.let {
                // Daily transactions have their own mapper and cast to TransactionGoalDto, while
                // executiveRevenueGoals just above is copied through unmapped.
                executiveDailyTransactionsMapper.map(it) as TransactionGoalDto
            },
            //Performance
            performanceConversionRate = data.performanceConversionRate?.let {
                // The result of toDto is assigned without a cast, so its type already fits the DTO
                // field and a mismatch shows up at compile time rather than at runtime.
                conversionRateMapper.toDto(it)
            },
            performanceCustomers = data.performanceCustomers?.let {
                // customersMapper also serves shopPerformanceCustomers, so a change to it changes
                // both widgets. The next field, performanceNetIncome, rebuilds the domain pair
                // first: current a and previous b become PeriodicalDTO(a, b), which
                // revenueChartDataMapper.toModel then turns into the DTO value.
                customersMapper.toDto(it)
            },
            performanceNetIncome = data.performanceNetIncome?.let { revenueChartDataMapper.toModel(PeriodicalDTO(it.current, it.previous)) },
            performanceIncomeFromAffiliates = data.performanceIncomeFromAffiliates?.let {
                // Affiliate income here goes through affiliateRevenueDataMapper, a separate
                // instance from affiliateRevenueMapper, which handles
                // affiliatePerformanceNetIncome.
                affiliateRevenueDataMapper.toDto(it)
            },
            performanceCancellationRate = data.performanceCancellationRate?.let {
                cancellationRateMapper.toDto(it)
            },
            performanceSalesPageViews = data.performanceSalesPageViews?.let {
                totalPageViewsMapper.toDto(it)
            },
            //Subscriptions
            subscriptionProductsRecurringNetIncome = data.subscriptionProductsRecurringNetIncome?.let {
                // Recurring subscription income uses its own chart mapper through toDto, not the
                // PeriodicalDTO rebuild used for performanceNetIncome.
                subscriptionRevenueChartMapper.toDto(it)
            },
            subscriptionActiveSubscriptions = data.subscriptionActiveSubscriptions?.let {
                // subscriptionsCountMapper serves the active, gained and lost subscription counts,
                // so those three widgets share one DTO shape and one mapping.
                subscriptionsCountMapper.toDto(it)
            },
            subscriptionGainedSubscriptions = data.subscriptionGainedSubscriptions?.let {
                subscriptionsCountMapper.toDto(it)
            },
            subscriptionLostSubscriptions = data.subscriptionLostSubscriptions?.let {
                subscriptionsCountMapper.toDto(it)
            },
            subscriptionCurrentActiveTrials = data.subscriptionCurrentActiveTrials?.let {
                activeTrialsMapper.toDto(it)
            },
            subscriptionChurnRate = data.subscriptionChurnRate?.let {
                churnRateMapper.toDto(it)
            },
            //Sales
            salesUnitsSold = data.salesUnitsSold?.let {
                // unitsSoldMapper is also used for affiliatesUnitsSold further down.
                unitsSoldMapper.toDto(it)
            },
            salesUnitsLost = data.salesUnitsLost?.let {
                // salesUnitsLost uses unitsLostMapper, while affiliatesUnitsLost has its own
                // affiliatesUnitsLostMapper.
                unitsLostMapper.toDto(it)
            },
            salesAverageOrder = data.salesAverageOrder?.let {
                averageOrderMapper.toDto(it)
            },
            //Customers
            customersAverageLifespan = data.customersAverageLifespan?.let {
                // Converter.convert gives an untyped value, so the lifespan result is cast to
                // LifespanDto; any other type throws here.
                averageCustomerLifespanMapper.convert(it) as LifespanDto
            },
            customersAveragePurchaseFrequency = data.customersAveragePurchaseFrequency?.let {
                // Same convert-then-cast pattern as the lifespan field, with PurchaseFrequencyDto
                // as the expected type.
                averagePurchaseFrequencyMapper.convert(it) as PurchaseFrequencyDto
            },
            customersAverageLifetimeValue = data.customersAverageLifetimeValue?.let {
                customerLifetimeValueMapper.toDto(it)
            },
            customersActiveInLastYear = data.customersActiveInLastYear?.let {
                // Active buyers go through the map extension on a Mapper and are cast to
                // ActiveBuyersDto.
                activeBuyersCountMapper.map(it) as ActiveBuyersDto
            },
            customersAverageTimeBetweenOrders = data.customersAverageTimeBetweenOrders?.let {
                // Time between orders follows the same map-then-cast pattern, expecting
                // TimeBetweenOrdersDto.
                averageTimeBetweenOrdersMapper.map(it) as TimeBetweenOrdersDto
            },
            //Affiliates
            affiliatesNetRevenueChart = data.affiliatesNetRevenueChart?.let {
                // The sales by affiliate of the current and previous periods are kept as maps,
                // which DashboardDataMapper wraps again.
                PeriodicalDTO(
                    current = (it.current as AffiliateSalesBreakdown).salesByAffiliate,
                    previous = (it.previous as AffiliateSalesBreakdown).salesByAffiliate
                )
            },
            affiliatesUnitsSold = data.affiliatesUnitsSold?.let {
               // The same unitsSoldMapper as salesUnitsSold is used here, so affiliate units sold
               // come out in the same DTO shape as the sales widget.
               unitsSoldMapper.toDto(it)
            },
            affiliatesUnitsLost = data.affiliatesUnitsLost?.let {
                affiliatesUnitsLostMapper.toDto(it)
            },
            // Vendor
            vendorTotalIncome = data.vendorTotalIncome?.let {
                // Only the domain value reaches earningTotalsMapper, with no period marker, so the
                // same call handles the total, monthly, daily, weekly and yearly vendor income,
                // each cast to RevenueSummaryDto.
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            vendorMonthlyIncome = data.vendorMonthlyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            vendorDailyIncome = data.vendorDailyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            vendorWeeklyIncome = data.vendorWeeklyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            vendorYearlyIncome = data.vendorYearlyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            vendorTotalPayouts = data.vendorTotalPayouts?.let {
                // payoutsTotalsMapper is a Converter, so payouts use convert rather than map, and
                // each of the five vendor payout periods is cast to SalesSummaryDto.
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            vendorMonthlyPayouts = data.vendorMonthlyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            vendorDailyPayouts = data.vendorDailyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            vendorWeeklyPayouts = data.vendorWeeklyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            vendorYearlyPayouts = data.vendorYearlyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },

            // affiliates_executive
            affiliateExecutiveDailyIncome = data.affiliateExecutiveDailyIncome?.let {
                // The affiliate executive widgets reuse the executive income mappers, so they
                // yield the same GoalDto, RevenueGoalDto and YearlyGoalDto types as the vendor
                // executive section.
                executiveDailyIncomeMapper.map(it) as GoalDto
            },
            affiliateExecutiveMonthlyIncome = data.affiliateExecutiveMonthlyIncome?.let {
                // This shares executiveMonthlyIncomeMapper with the vendor executive monthly
                // widget.
                executiveMonthlyIncomeMapper.map(it) as RevenueGoalDto
            },
            affiliateExecutiveYearlyIncome = data.affiliateExecutiveYearlyIncome?.let {
                // This shares executiveYearlyIncomeMapper with the vendor executive yearly widget.
                // The link clicks and days passed fields below it are copied unmapped.
                executiveYearlyIncomeMapper.map(it) as YearlyGoalDto
            },
            affiliateExecutiveLinkClicks = data.affiliateExecutiveLinkClicks,
            affiliateExecutiveDaysPassed = data.affiliateExecutiveDaysPassed,

            // affiliates_performance
            affiliateTotalIncome = data.affiliateTotalIncome?.let {
                // The five affiliate income periods reuse earningTotalsMapper and give the same
                // RevenueSummaryDto as the vendor income fields.
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            affiliateMonthlyIncome = data.affiliateMonthlyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            affiliateDailyIncome = data.affiliateDailyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            affiliateWeeklyIncome = data.affiliateWeeklyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            affiliateYearlyIncome = data.affiliateYearlyIncome?.let {
                earningTotalsMapper.map(it) as RevenueSummaryDto
            },
            affiliateTotalPayouts = data.affiliateTotalPayouts?.let {
                // The five affiliate payout periods reuse payoutsTotalsMapper exactly as the
                // vendor payouts do, each cast to SalesSummaryDto.
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            affiliateMonthlyPayouts = data.affiliateMonthlyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            affiliateDailyPayouts = data.affiliateDailyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            affiliateWeeklyPayouts = data.affiliateWeeklyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            affiliateYearlyPayouts = data.affiliateYearlyPayouts?.let {
                payoutsTotalsMapper.convert(it) as SalesSummaryDto
            },
            affiliatePerformanceNetIncome = data.affiliatePerformanceNetIncome?.let {
                // Affiliate performance net income goes through affiliateRevenueMapper.toDto
                // directly, unlike the vendor net income, which is first rebuilt as a
                // PeriodicalDTO.
                affiliateRevenueMapper.toDto(it)
            },
            affiliatePerformancePayouts = data.affiliatePerformancePayouts?.let {
                // Payouts, link clicks and click earnings in this section each have a dedicated
                // DayPairToDtoMapper, so none of their results needs a cast.
                performancePayoutsMapper.toDto(it)
            },
            affiliatePerformanceLinkClicks = data.affiliatePerformanceLinkClicks?.let {
                clicksMapper.toDto(it)
            },
            affiliatePerformanceClickEarnings = data.affiliatePerformanceClickEarnings?.let {
                clicksEarningMapper.toDto(it)
            },

            //Shop
            shopId = data.shopId,
            shopSalesData = data.shopSalesData?.let {
                // shopId above is copied as is, and shop sales data is mapped through the map
                // extension and cast to ShopSalesProductsAndRefundsDTO.
                shopSalesDataMapper.map(it) as ShopSalesProductsAndRefundsDTO
            },
            shopPerformanceNetIncome = data.shopPerformanceNetIncome?.let { revenueChartDataMapper.toModel(PeriodicalDTO(it.current, it.previous)) },
            shopPerformanceCustomers = data.shopPerformanceCustomers?.let {
                // The same customersMapper as performanceCustomers. The shop net income line above
                // it reuses the PeriodicalDTO and toModel path of performanceNetIncome.
                customersMapper.toDto(it)
            },
            shopPerformanceRatesWithViews = data.shopPerformanceRatesWithViews?.let {
                // After this field, currency is mapped and cast to String, showUser, userFullName
                // and userRegion are copied unmapped, and a present error goes through
                // widgetErrorMapper and is cast to WidgetErrorDTO.
                shopPerformanceRatesWithViewsMapper.map(it) as ShopPerformanceRatesWithViewsDTO
            },
            currency = data.currency?.let { currencyMapper.map(it) as String },
            showUser = data.showUser,
            userFullName = data.userFullName,
            userRegion = data.userRegion,
            widgetErrorDTO = data.error?.let { widgetErrorMapper.convert(it) as WidgetErrorDTO },
        )
 }
