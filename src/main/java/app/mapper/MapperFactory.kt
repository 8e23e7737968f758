/*
 * Builds the mappers and converters the app wires together, one new instance per call, and returns
 * each typed as a broader interface rather than its concrete class. The class holds no state.
 * Factories that need collaborators, mostly a StringToDoubleMapper, take them as arguments and
 * pass them straight to the constructor, so the caller decides whether one instance is shared.
 * Composite mappers, such as the dashboard and report mappers, can only be built after the caller
 * has obtained their parts. Unqualified Mapper in this file is the imported app.mapper.raw.Mapper,
 * not the same-package generic Mapper.
 */
package app.mapper

import app.mapper.raw.Mapper
import app.converters.DataToMapConverter
import app.converters.MapToDataConverter
import app.converters.ModelToResponseConverter
import app.converters.ResponseToModelConverter
import app.mapper2.AvgSpendDataMapper
import app.mapper2.AvgSpendDomainMapper
import app.mapper2.CustomerDataMapper
import app.mapper2.CustomerDomainMapper
import app.mapper2.CustomerPairMapper
import app.mapper2.DoubleValueSeriesMapper
import app.mapper2.DoubleValueStringMapper
import app.mapper2.LifetimeMatrixListMapper
import app.mapper2.LifetimeMatrixMapper
import app.mapper3.PayoutsDtoToDoubleMapper
import app.mapper3.CancellationDtoToDoubleMapper
import app.mapper3.ConversionDtoToDoubleMapper
import app.mapper3.DomainToPageViewsDtoMapper
import app.mapper3.DomainToCustomersDtoMapper
import app.mapper3.DoubleToPayoutsDtoMapper
import app.mapper3.DoubleToCancellationDtoMapper
import app.mapper3.DoubleToConversionDtoMapper
import app.mapper3.DoubleToDtoMapper
import app.mapper3.DoubleToClicksEarningDtoMapper
import app.mapper3.DoubleToCommissionDtoMapper
import app.mapper3.DtoIntToDomainMapper
import app.mapper3.DtoToDoubleMapper
import app.mapper3.ClicksEarningDtoToDoubleMapper
import app.mapper3.IntDomainToDtoMapper
import app.mapper3.CommissionDtoToDoubleMapper
import app.mapper3.PageViewsDtoToDomainMapper
import app.mapper3.CustomersDtoToDomainMapper
import app.mapper4.ProfileMapper
import app.mapper4.ProfileReverseMapper
import app.mapper4.SensorDataMapper
import app.mapper4.SensorDataReverseMapper
import app.mapper5.AnalyticsMapper
import app.performance.mapper.PerformanceDtoMapper
import app.performance.mapper.PerformanceModelMapper
import app.provider.AltSingleValueUnwrapMapper
import app.provider.AltSingleValueWrapMapper
import app.provider.DoubleValueWrapMapper
import app.provider.DoubleWrapToStringMapper
import app.provider.MapDoubleToStringMapper
import app.provider.SingleValueUnwrapMapper
import app.provider.SingleValueWrapMapper
import app.provider.StringMapToDoubleMapper
import app.mapper.raw.DayPairFromDtoMapper
import app.mapper.raw.DayPairToDtoMapper

/**
 * The class is open, but none of its methods are marked open, so they are final. A subclass can
 * add factories but cannot replace these. With no fields, one instance can serve any number of
 * callers.
 */
open class MapperFactory {
    /**
     * Returns the constructed object typed only as DayPairToDtoMapper. Here and in every factory
     * below, the declared type is a supertype of the class built, so code that needs the concrete
     * class must cast.
     */
    fun createIntDomainToDtoMapper(): DayPairToDtoMapper = IntDomainToDtoMapper()
    fun createWidgetDtoMapper(): Converter = WidgetDtoMapper()
    /**
     * Passes doubleMapper unchanged to ConversionDtoToDoubleMapper. The caller owns it, and
     * handing the same StringToDoubleMapper to several factories makes all the resulting mappers
     * share it.
     */
    fun createConversionRateDtoToDoubleMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper = ConversionDtoToDoubleMapper(doubleMapper)
    fun createCancellationRateDtoToDoubleMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper = CancellationDtoToDoubleMapper(doubleMapper)
    fun createDoubleToConversionRateDtoMapper(): DayPairToDtoMapper = DoubleToConversionDtoMapper()
    fun createDoubleToCancellationRateDtoMapper(): DayPairToDtoMapper = DoubleToCancellationDtoMapper()
    fun createPlaceholderMapper(): Mapper = PlaceholderMapper()
    fun createStringToCurrencyMapper(): Mapper = StringToCurrencyMapper()
    fun createCurrencyToStringMapper(): Mapper = CurrencyToStringMapper()
    fun createDoubleValueSeriesMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper = DoubleValueSeriesMapper(doubleMapper)
    fun createDoubleValueStringMapper(): DayPairToDtoMapper = DoubleValueStringMapper()
    /**
     * Despite the Value name, this builds CustomersDtoToDomainMapper. createDomainToValueDtoMapper
     * below likewise builds DomainToCustomersDtoMapper.
     */
    fun createValueDtoToDomainMapper(): DayPairFromDtoMapper = CustomersDtoToDomainMapper()
    fun createDomainToValueDtoMapper(): DayPairToDtoMapper = DomainToCustomersDtoMapper()
    fun createItemUnwrapMapper(): Mapper = ItemUnwrapMapper()
    fun createItemMapper(): DayPairToDtoMapper = ItemMapper()
    fun createPlaceholderDataMapper(): Mapper = PlaceholderDataMapper()
    fun createAmountRangeMapper(): Mapper = AmountRangeMapper()
    fun createAmountRangeReverseMapper(): Mapper = AmountRangeReverseMapper()
    fun createAmountMapper(): Mapper = AmountMapper()
    fun createAmountReverseMapper(): Mapper = AmountReverseMapper()
    fun createOrderDataMapper(): Mapper = OrderDataMapper()
    fun createOrderDtoMapper(): Mapper = OrderDtoMapper()
    fun createModelToEntityMapper(): Mapper = ModelToEntityMapper()
    fun createEntityToRequestMapper(): Mapper = EntityToRequestMapper()

    /**
     * Assembles DashboardDataMapper from collaborators the caller has already built, passing every
     * argument positionally in declaration order. Many neighbouring parameters share a type; for
     * example, conversionRateMapper and customersMapper are both DayPairFromDtoMapper. The
     * compiler therefore will not catch two of them being swapped, either here or at call sites.
     * Keep this list in the same order as the DashboardDataMapper constructor, and prefer named
     * arguments when calling.
     */
    fun createDashboardDataMapper(
        executiveDailyIncomeMapper: Mapper,
        executiveMonthlyIncomeMapper: Mapper,
        executiveYearlyIncomeMapper: Mapper,
        executiveRevenueGoalsMapper: Mapper,
        executiveDailyTransactionsMapper: Mapper,
        conversionRateMapper: DayPairFromDtoMapper,
        customersMapper: DayPairFromDtoMapper,
        revenueChartDataMapper: DayPairFromDtoMapper,
        affiliateRevenueDataMapper: DayPairFromDtoMapper,
        cancellationRateMapper: DayPairFromDtoMapper,
        totalPageViewsMapper: DayPairFromDtoMapper,
        subscriptionRevenueChartMapper: DayPairFromDtoMapper,
        subscriptionsCountMapper: DayPairFromDtoMapper,
        activeTrialsMapper: DayPairFromDtoMapper,
        churnRateMapper: DayPairFromDtoMapper,
        unitsSoldMapper: DayPairFromDtoMapper,
        unitsLostMapper: DayPairFromDtoMapper,
        affiliateUnitsLostMapper: DayPairFromDtoMapper,
        averageOrderMapper: DayPairFromDtoMapper,
        averageCustomerLifespanMapper: Mapper,
        averagePurchaseFrequencyMapper: Mapper,
        customerLifetimeValueMapper: DayPairFromDtoMapper,
        activeBuyersCountMapper: Mapper,
        averageTimeBetweenOrdersMapper: Mapper,
        earningTotalsMapper: Mapper,
        payoutsTotalsMapper: Mapper,
        performancePayoutsMapper: DayPairFromDtoMapper,
        affiliateRevenueMapper: DayPairFromDtoMapper,
        clicksMapper: DayPairFromDtoMapper,
        clicksEarningsMapper: DayPairFromDtoMapper,
        shopSalesDataMapper: Mapper,
        shopPerformanceRatesWithViewsMapper: Mapper,
        currencyMapper: Mapper,
        widgetErrorMapper: Mapper
    ): Mapper = DashboardDataMapper(
        executiveDailyIncomeMapper,
        executiveMonthlyIncomeMapper,
        executiveYearlyIncomeMapper,
        executiveRevenueGoalsMapper,
        executiveDailyTransactionsMapper,
        conversionRateMapper,
        customersMapper,
        revenueChartDataMapper,
        affiliateRevenueDataMapper,
        cancellationRateMapper,
        totalPageViewsMapper,
        subscriptionRevenueChartMapper,
        subscriptionsCountMapper,
        activeTrialsMapper,
        churnRateMapper,
        unitsSoldMapper,
        unitsLostMapper,
        affiliateUnitsLostMapper,
        averageOrderMapper,
        averageCustomerLifespanMapper,
        averagePurchaseFrequencyMapper,
        customerLifetimeValueMapper,
        activeBuyersCountMapper,
        averageTimeBetweenOrdersMapper,
        earningTotalsMapper,
        payoutsTotalsMapper,
        performancePayoutsMapper,
        affiliateRevenueMapper,
        clicksMapper,
        clicksEarningsMapper,
        shopSalesDataMapper,
        shopPerformanceRatesWithViewsMapper,
        currencyMapper,
        widgetErrorMapper
    )

    /**
     * Builds DashboardMapper with parameters named and ordered like those of
     * createDashboardDataMapper. Most slots are typed DayPairToDtoMapper where that factory takes
     * DayPairFromDtoMapper. The lifespan, purchase-frequency, payouts-totals and widget-error
     * slots take a Converter, and the result is a Converter rather than a Mapper. The same
     * positional-swap caveat applies.
     */
    fun createDashboardMapper(
        executiveDailyIncomeMapper: Mapper,
        executiveMonthlyIncomeMapper: Mapper,
        executiveYearlyIncomeMapper: Mapper,
        executiveRevenueGoalsMapper: Mapper,
        executiveDailyTransactionsMapper: Mapper,
        conversionRateMapper: DayPairToDtoMapper,
        customersMapper: DayPairToDtoMapper,
        revenueChartDataMapper: DayPairFromDtoMapper,
        affiliateRevenueDataMapper: DayPairToDtoMapper,
        cancellationRateMapper: DayPairToDtoMapper,
        totalPageViewsMapper: DayPairToDtoMapper,
        subscriptionRevenueChartMapper: DayPairToDtoMapper,
        subscriptionsCountMapper: DayPairToDtoMapper,
        activeTrialsMapper: DayPairToDtoMapper,
        churnRateMapper: DayPairToDtoMapper,
        unitsSoldMapper: DayPairToDtoMapper,
        unitsLostMapper: DayPairToDtoMapper,
        affiliateUnitsLostMapper: DayPairToDtoMapper,
        averageOrderMapper: DayPairToDtoMapper,
        averageCustomerLifespanMapper: Converter,
        averagePurchaseFrequencyMapper: Converter,
        customerLifetimeValueMapper: DayPairToDtoMapper,
        activeBuyersCountMapper: Mapper,
        averageTimeBetweenOrdersMapper: Mapper,
        earningTotalsMapper: DayPairToDtoMapper,
        payoutsTotalsMapper: Converter,
        performancePayoutsMapper: DayPairToDtoMapper,
        affiliateRevenueMapper: DayPairToDtoMapper,
        clicksMapper: DayPairToDtoMapper,
        clicksEarningsMapper: DayPairToDtoMapper,
        shopSalesDataMapper: Mapper,
        shopPerformanceRatesWithViewsMapper: Mapper,
        currencyMapper: Mapper,
        widgetErrorMapper: Converter
    ): Converter = DashboardMapper(
        executiveDailyIncomeMapper,
        executiveMonthlyIncomeMapper,
        executiveYearlyIncomeMapper,
        executiveRevenueGoalsMapper,
        executiveDailyTransactionsMapper,
        conversionRateMapper,
        customersMapper,
        revenueChartDataMapper,
        affiliateRevenueDataMapper,
        cancellationRateMapper,
        totalPageViewsMapper,
        subscriptionRevenueChartMapper,
        subscriptionsCountMapper,
        activeTrialsMapper,
        churnRateMapper,
        unitsSoldMapper,
        unitsLostMapper,
        affiliateUnitsLostMapper,
        averageOrderMapper,
        averageCustomerLifespanMapper,
        averagePurchaseFrequencyMapper,
        customerLifetimeValueMapper,
        activeBuyersCountMapper,
        averageTimeBetweenOrdersMapper,
        earningTotalsMapper,
        payoutsTotalsMapper,
        performancePayoutsMapper,
        affiliateRevenueMapper,
        clicksMapper,
        clicksEarningsMapper,
        shopSalesDataMapper,
        shopPerformanceRatesWithViewsMapper,
        currencyMapper,
        widgetErrorMapper
    )

    /**
     * Wraps the given LifetimeMatrixMapper in a LifetimeMatrixListMapper. The parameter is the
     * concrete class, so a value typed only as Mapper or DayPairFromDtoMapper must be cast before
     * it is passed.
     */
    fun createMappedMapper(mapper: LifetimeMatrixMapper): Mapper = LifetimeMatrixListMapper(mapper)

    fun createStubMapper(): Mapper = StubMapper()
    /**
     * Builds DoubleToPayoutsDtoMapper under an Amount name. createAmountDtoToDoubleMapper below
     * similarly builds PayoutsDtoToDoubleMapper.
     */
    fun createDoubleToAmountDtoMapper(): DayPairToDtoMapper = DoubleToPayoutsDtoMapper()
    fun createCustomerDataMapper(): Mapper = CustomerDataMapper()
    fun createPayloadMapper(): Converter = PayloadMapper()
    fun createCustomerDomainMapper(): Mapper = CustomerDomainMapper()
    fun createPayloadUnwrapMapper(): Mapper = PayloadUnwrapMapper()
    fun createSingleValueWrapMapper(): DayPairFromDtoMapper = SingleValueWrapMapper()
    fun createAmountDtoToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper = PayoutsDtoToDoubleMapper(mapper)
    fun createSingleValueUnwrapMapper(): DayPairToDtoMapper = SingleValueUnwrapMapper()
    fun createMapToDataConverter(): DayPairFromDtoMapper = MapToDataConverter()
    fun createUnsupportedBundleMapper(): Mapper = UnsupportedBundleMapper()
    fun createDataToMapConverter(): DayPairFromDtoMapper = DataToMapConverter()
    fun createDtoToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper = DtoToDoubleMapper(mapper)

    fun createCustomerPairMapper(): Mapper = CustomerPairMapper()

    fun createDoubleToDtoMapper(): DayPairToDtoMapper = DoubleToDtoMapper()
    fun createItemListMapper(): Mapper = ItemListMapper()
    /**
     * Metric in these factory names maps to the Commission classes. This builds
     * CommissionDtoToDoubleMapper, and createDoubleToMetricDtoMapper builds
     * DoubleToCommissionDtoMapper.
     */
    fun createMetricDtoToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper = CommissionDtoToDoubleMapper(mapper)

    /**
     * Takes its three parts as concrete classes. createCancellationRateDtoToDoubleMapper,
     * createConversionRateDtoToDoubleMapper and createTotalPageViewsDtoToDomainMapper return them
     * only as DayPairFromDtoMapper, so their results need a cast before they fit here. Arguments
     * reach RatesReportMapper in the order cancellation, conversion, page views.
     */
    fun createRatesReportMapper(
        cancellationRateMapper: CancellationDtoToDoubleMapper,
        conversionRateMapper: ConversionDtoToDoubleMapper,
        totalPageViewsMapper: PageViewsDtoToDomainMapper
    ): Mapper = RatesReportMapper(cancellationRateMapper, conversionRateMapper, totalPageViewsMapper)

    fun createDoubleToMetricDtoMapper(): DayPairToDtoMapper = DoubleToCommissionDtoMapper()
    fun createReportToDtoMapper(): Mapper = ReportToDtoMapper()
    fun createPerformanceModelMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper = PerformanceModelMapper(doubleMapper)

    /**
     * Each parameter is a concrete class: salesAverageOrderMapper is a SensorDataMapper,
     * unitsLostMapper a ProfileMapper and unitsSoldMapper a ResponseToModelConverter. They are
     * passed positionally in that order. The factories for these three return
     * DayPairFromDtoMapper, so their results must be cast to these classes first.
     */
    fun createSalesReportMapper(
        salesAverageOrderMapper: SensorDataMapper,
        unitsLostMapper: ProfileMapper,
        unitsSoldMapper: ResponseToModelConverter
    ): Mapper = SalesReportMapper(salesAverageOrderMapper, unitsLostMapper, unitsSoldMapper)

    fun createPerformanceDtoMapper(): DayPairToDtoMapper = PerformanceDtoMapper()

    /**
     * Mirrors createSalesReportMapper using SensorDataReverseMapper, ProfileReverseMapper and
     * ModelToResponseConverter. Their factories return them only as DayPairToDtoMapper, so the
     * same cast is needed.
     */
    fun createSalesReportReverseMapper(
        salesAverageOrderMapper: SensorDataReverseMapper,
        unitsLostMapper: ProfileReverseMapper,
        unitsSoldMapper: ModelToResponseConverter
    ): Mapper = SalesReportReverseMapper(salesAverageOrderMapper, unitsLostMapper, unitsSoldMapper)

    fun createErrorMapper(): Mapper = ErrorMapper()
    fun createListWrapperMapper(): Mapper = ListWrapperMapper()
    fun createPayoutRecordMapper(): Converter = PayoutRecordMapper()
    /**
     * Unlike every other factory here that takes a StringToDoubleMapper, this one returns a
     * DayPairToDtoMapper. createStringMapToDoubleMapper below returns a DayPairFromDtoMapper.
     */
    fun createMapDoubleToStringMapper(doubleMapper: StringToDoubleMapper): DayPairToDtoMapper = MapDoubleToStringMapper(doubleMapper)
    fun createPayoutMapper(): Mapper = PayoutMapper()
    fun createStringMapToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper = StringMapToDoubleMapper(mapper)
    fun createSimpleResultMapper(): Converter = SimpleResultMapper()
    fun createAltSingleValueWrapMapper(): DayPairFromDtoMapper = AltSingleValueWrapMapper()
    fun createSensorDataMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper = SensorDataMapper(doubleMapper)
    fun createAltSingleValueUnwrapMapper(): DayPairToDtoMapper = AltSingleValueUnwrapMapper()
    fun createSensorDataReverseMapper(): DayPairToDtoMapper = SensorDataReverseMapper()
    fun createSalesListMapper(): Mapper = SalesListMapper()
    fun createTransferMapper(): Mapper = TransferMapper()
    /**
     * Builds PageViewsDtoToDomainMapper, the class createRatesReportMapper expects for
     * totalPageViewsMapper. createDomainToTotalPageViewsDtoMapper below builds
     * DomainToPageViewsDtoMapper.
     */
    fun createTotalPageViewsDtoToDomainMapper(): DayPairFromDtoMapper = PageViewsDtoToDomainMapper()
    fun createAvgSpendDataMapper(): Mapper = AvgSpendDataMapper()
    fun createDomainToTotalPageViewsDtoMapper(): DayPairToDtoMapper = DomainToPageViewsDtoMapper()
    fun createAvgSpendDomainMapper(): Mapper = AvgSpendDomainMapper()
    fun createRevenueDataMapper(): Mapper = RevenueDataMapper()
    /**
     * The return type is spelled out as app.mapper.Mapper<*, *> because the bare Mapper in this
     * file resolves to the explicitly imported app.mapper.raw.Mapper, which Kotlin prefers over a
     * same-package declaration. The star projection hides both type arguments, so callers must
     * cast to a concrete Mapper type before passing typed data.
     */
    fun createAnalyticsMapper(): app.mapper.Mapper<*, *> = AnalyticsMapper()
    fun createRevenueRecordMapper(): Mapper = RevenueRecordMapper()
    fun createDoubleValueWrapMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper = DoubleValueWrapMapper(doubleMapper)
    fun createProfileMapper(): DayPairFromDtoMapper = ProfileMapper()
    fun createDoubleWrapToStringMapper(): DayPairToDtoMapper = DoubleWrapToStringMapper()
    fun createProfileReverseMapper(): DayPairToDtoMapper = ProfileReverseMapper()
    /**
     * Figure in these names maps to the ClicksEarning classes. createDoubleToFigureDtoMapper
     * builds DoubleToClicksEarningDtoMapper.
     */
    fun createFigureDtoToDoubleMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper = ClicksEarningDtoToDoubleMapper(doubleMapper)
    fun createResponseToModelConverter(): DayPairFromDtoMapper = ResponseToModelConverter()
    fun createDoubleToFigureDtoMapper(): DayPairToDtoMapper = DoubleToClicksEarningDtoMapper()
    fun createModelToResponseConverter(): DayPairToDtoMapper = ModelToResponseConverter()
    fun createDtoIntToDomainMapper(): DayPairFromDtoMapper = DtoIntToDomainMapper()
    /**
     * Builds WidgetMapper typed as Mapper, whereas createWidgetDtoMapper returns WidgetDtoMapper
     * as a Converter.
     */
    fun createWidgetMapper(): Mapper = WidgetMapper()
}
