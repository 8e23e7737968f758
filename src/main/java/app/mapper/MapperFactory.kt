package app.mapper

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
import data.mapper.DayPairFromDtoMapper
import data.mapper.DayPairToDtoMapper
import data.mapper.UsageComparisonMapper

/**
 * Builds every mapper used by the app. Each create call constructs a new instance, so two calls
 * never return the same object and nothing is cached here. Return types are the wide interfaces
 * (Mapper, Converter, DayPairToDtoMapper, DayPairFromDtoMapper), so callers see only those, not
 * the concrete class.
 */
class MapperFactory {
    /**
     * Among the simple factories, DayPairToDtoMapper results are the to-DTO direction and
     * DayPairFromDtoMapper results the from-DTO direction. A to/from pair is usually created side
     * by side.
     */
    fun createIntDomainToDtoMapper(): DayPairToDtoMapper<*, *> = IntDomainToDtoMapper()
    fun createWidgetDtoMapper(): Converter<*, *> = WidgetDtoMapper()
    /**
     * The StringToDoubleMapper passed in goes straight into the new mapper. One instance handed to
     * several factories is shared by all of them.
     */
    fun createConversionRateDtoToDoubleMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = ConversionDtoToDoubleMapper(doubleMapper)
    fun createCancellationRateDtoToDoubleMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = CancellationDtoToDoubleMapper(doubleMapper)
    fun createDoubleToConversionRateDtoMapper(): DayPairToDtoMapper<*, *> = DoubleToConversionDtoMapper()
    fun createDoubleToCancellationRateDtoMapper(): DayPairToDtoMapper<*, *> = DoubleToCancellationDtoMapper()
    fun createPlaceholderMapper(): Mapper<*, *> = PlaceholderMapper()
    fun createStringToCurrencyMapper(): Mapper<*, *> = StringToCurrencyMapper()
    fun createCurrencyToStringMapper(): Mapper<*, *> = CurrencyToStringMapper()
    fun createDoubleValueSeriesMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = DoubleValueSeriesMapper(doubleMapper)
    fun createDoubleValueStringMapper(): DayPairToDtoMapper<*, *> = DoubleValueStringMapper()
    fun createValueDtoToDomainMapper(): DayPairFromDtoMapper<*, *> = CustomersDtoToDomainMapper()
    fun createDomainToValueDtoMapper(): DayPairToDtoMapper<*, *> = DomainToCustomersDtoMapper()
    fun createItemUnwrapMapper(): Mapper<*, *> = ItemUnwrapMapper()
    fun createItemMapper(): DayPairToDtoMapper<*, *> = ItemMapper()
    fun createPlaceholderDataMapper(): Mapper<*, *> = PlaceholderDataMapper()
    fun createAmountRangeMapper(): Mapper<*, *> = AmountRangeMapper()
    fun createAmountRangeReverseMapper(): Mapper<*, *> = AmountRangeReverseMapper()
    fun createAmountMapper(): Mapper<*, *> = AmountMapper()
    fun createAmountReverseMapper(): Mapper<*, *> = AmountReverseMapper()
    fun createOrderDataMapper(): Mapper<*, *> = OrderDataMapper()
    fun createOrderDtoMapper(): Mapper<*, *> = OrderDtoMapper()
    fun createModelToEntityMapper(): Mapper<*, *> = ModelToEntityMapper()
    fun createEntityToRequestMapper(): Mapper<*, *> = EntityToRequestMapper()

    /**
     * Arguments are passed to DashboardDataMapper by position in exactly this order. Many share
     * the same type (Mapper or DayPairFromDtoMapper), so swapping two of them still compiles but
     * wires the wrong metric. Add or reorder parameters here and in the constructor together.
     */
    fun createDashboardDataMapper(
        executiveDailyIncomeMapper: Mapper<Any?, Any?>,
        executiveMonthlyIncomeMapper: Mapper<Any?, Any?>,
        executiveYearlyIncomeMapper: Mapper<Any?, Any?>,
        executiveRevenueGoalsMapper: Mapper<Any?, Any?>,
        executiveDailyTransactionsMapper: Mapper<Any?, Any?>,
        conversionRateMapper: DayPairFromDtoMapper<Any?, Any?>,
        customersMapper: DayPairFromDtoMapper<Any?, Any?>,
        revenueChartDataMapper: DayPairFromDtoMapper<Any?, Any?>,
        affiliateRevenueDataMapper: DayPairFromDtoMapper<Any?, Any?>,
        cancellationRateMapper: DayPairFromDtoMapper<Any?, Any?>,
        totalPageViewsMapper: DayPairFromDtoMapper<Any?, Any?>,
        subscriptionRevenueChartMapper: DayPairFromDtoMapper<Any?, Any?>,
        subscriptionsCountMapper: DayPairFromDtoMapper<Any?, Any?>,
        activeTrialsMapper: DayPairFromDtoMapper<Any?, Any?>,
        churnRateMapper: DayPairFromDtoMapper<Any?, Any?>,
        unitsSoldMapper: DayPairFromDtoMapper<Any?, Any?>,
        unitsLostMapper: DayPairFromDtoMapper<Any?, Any?>,
        affiliateUnitsLostMapper: DayPairFromDtoMapper<Any?, Any?>,
        averageOrderMapper: DayPairFromDtoMapper<Any?, Any?>,
        averageCustomerLifespanMapper: Mapper<Any?, Any?>,
        averagePurchaseFrequencyMapper: Mapper<Any?, Any?>,
        customerLifetimeValueMapper: DayPairFromDtoMapper<Any?, Any?>,
        activeBuyersCountMapper: Mapper<Any?, Any?>,
        averageTimeBetweenOrdersMapper: Mapper<Any?, Any?>,
        earningTotalsMapper: Mapper<Any?, Any?>,
        payoutsTotalsMapper: Mapper<Any?, Any?>,
        performancePayoutsMapper: DayPairFromDtoMapper<Any?, Any?>,
        affiliateRevenueMapper: DayPairFromDtoMapper<Any?, Any?>,
        clicksMapper: DayPairFromDtoMapper<Any?, Any?>,
        clicksEarningsMapper: DayPairFromDtoMapper<Any?, Any?>,
        shopSalesDataMapper: Mapper<Any?, Any?>,
        shopPerformanceRatesWithViewsMapper: Mapper<Any?, Any?>,
        currencyMapper: Mapper<Any?, Any?>,
        widgetErrorMapper: Mapper<Any?, Any?>
    ): Mapper<*, *> = DashboardDataMapper(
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
     * This is the counterpart of createDashboardDataMapper with the same 34 slots in the same
     * order. Most metric slots take DayPairToDtoMapper or Converter here, but
     * revenueChartDataMapper, the shop, currency and a few count slots keep the types shown. Check
     * each slot's type, not just its name, when passing arguments. Order is positional, as above.
     */
    fun createDashboardMapper(
        executiveDailyIncomeMapper: Mapper<Any?, Any?>,
        executiveMonthlyIncomeMapper: Mapper<Any?, Any?>,
        executiveYearlyIncomeMapper: Mapper<Any?, Any?>,
        executiveRevenueGoalsMapper: Mapper<Any?, Any?>,
        executiveDailyTransactionsMapper: Mapper<Any?, Any?>,
        conversionRateMapper: DayPairToDtoMapper<Any?, Any?>,
        customersMapper: DayPairToDtoMapper<Any?, Any?>,
        revenueChartDataMapper: DayPairFromDtoMapper<Any?, Any?>,
        affiliateRevenueDataMapper: DayPairToDtoMapper<Any?, Any?>,
        cancellationRateMapper: DayPairToDtoMapper<Any?, Any?>,
        totalPageViewsMapper: DayPairToDtoMapper<Any?, Any?>,
        subscriptionRevenueChartMapper: DayPairToDtoMapper<Any?, Any?>,
        subscriptionsCountMapper: DayPairToDtoMapper<Any?, Any?>,
        activeTrialsMapper: DayPairToDtoMapper<Any?, Any?>,
        churnRateMapper: DayPairToDtoMapper<Any?, Any?>,
        unitsSoldMapper: DayPairToDtoMapper<Any?, Any?>,
        unitsLostMapper: DayPairToDtoMapper<Any?, Any?>,
        affiliateUnitsLostMapper: DayPairToDtoMapper<Any?, Any?>,
        averageOrderMapper: DayPairToDtoMapper<Any?, Any?>,
        averageCustomerLifespanMapper: Converter<Any?, Any?>,
        averagePurchaseFrequencyMapper: Converter<Any?, Any?>,
        customerLifetimeValueMapper: DayPairToDtoMapper<Any?, Any?>,
        activeBuyersCountMapper: Mapper<Any?, Any?>,
        averageTimeBetweenOrdersMapper: Mapper<Any?, Any?>,
        earningTotalsMapper: DayPairToDtoMapper<Any?, Any?>,
        payoutsTotalsMapper: Converter<Any?, Any?>,
        performancePayoutsMapper: DayPairToDtoMapper<Any?, Any?>,
        affiliateRevenueMapper: DayPairToDtoMapper<Any?, Any?>,
        clicksMapper: DayPairToDtoMapper<Any?, Any?>,
        clicksEarningsMapper: DayPairToDtoMapper<Any?, Any?>,
        shopSalesDataMapper: Mapper<Any?, Any?>,
        shopPerformanceRatesWithViewsMapper: Mapper<Any?, Any?>,
        currencyMapper: Mapper<Any?, Any?>,
        widgetErrorMapper: Converter<Any?, Any?>
    ): Converter<*, *> = DashboardMapper(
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
     * Wraps the given LifetimeMatrixMapper in a list mapper. The caller owns the element mapper
     * and may reuse it elsewhere.
     */
    fun createMappedMapper(mapper: LifetimeMatrixMapper): Mapper<*, *> = LifetimeMatrixListMapper(mapper)

    fun createStubMapper(): Mapper<*, *> = StubMapper()
    fun createDoubleToAmountDtoMapper(): DayPairToDtoMapper<*, *> = DoubleToPayoutsDtoMapper()
    fun createCustomerDataMapper(): Mapper<*, *> = CustomerDataMapper()
    fun createPayloadMapper(): Converter<*, *> = PayloadMapper()
    fun createCustomerDomainMapper(): Mapper<*, *> = CustomerDomainMapper()
    fun createPayloadUnwrapMapper(): Mapper<*, *> = PayloadUnwrapMapper()
    fun createSingleValueWrapMapper(): DayPairFromDtoMapper<*, *> = SingleValueWrapMapper()
    /**
     * The number parser is injected rather than built inside, so every DTO-to-double mapper can
     * use the same parsing rules.
     */
    fun createAmountDtoToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = PayoutsDtoToDoubleMapper(mapper)
    fun createSingleValueUnwrapMapper(): DayPairToDtoMapper<*, *> = SingleValueUnwrapMapper()
    fun createMapToDataConverter(): DayPairFromDtoMapper<*, *> = MapToDataConverter()
    fun createUnsupportedBundleMapper(): Mapper<*, *> = UnsupportedBundleMapper()
    fun createDataToMapConverter(): DayPairFromDtoMapper<*, *> = DataToMapConverter()
    fun createDtoToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = DtoToDoubleMapper(mapper)

    fun createCustomerPairMapper(): Mapper<*, *> = CustomerPairMapper()

    fun createDoubleToDtoMapper(): DayPairToDtoMapper<*, *> = DoubleToDtoMapper()
    fun createItemListMapper(): Mapper<*, *> = ItemListMapper()
    fun createMetricDtoToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = CommissionDtoToDoubleMapper(mapper)

    /**
     * Unlike most factories, this takes concrete mapper classes, not interfaces. Callers must pass
     * exactly these types, for example from createCancellationRateDtoToDoubleMapper after a cast.
     */
    fun createRatesReportMapper(
        cancellationRateMapper: CancellationDtoToDoubleMapper,
        conversionRateMapper: ConversionDtoToDoubleMapper,
        totalPageViewsMapper: PageViewsDtoToDomainMapper
    ): Mapper<*, *> = RatesReportMapper(cancellationRateMapper, conversionRateMapper, totalPageViewsMapper)

    fun createDoubleToMetricDtoMapper(): DayPairToDtoMapper<*, *> = DoubleToCommissionDtoMapper()
    fun createReportToDtoMapper(): Mapper<*, *> = ReportToDtoMapper()
    fun createPerformanceModelMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = PerformanceModelMapper(doubleMapper)

    /**
     * Concrete types are required, as in createRatesReportMapper. The parameter names describe the
     * report slot each mapper fills, not the mapper's own class name.
     */
    fun createSalesReportMapper(
        salesAverageOrderMapper: SensorDataMapper,
        unitsLostMapper: ProfileMapper,
        unitsSoldMapper: ResponseToModelConverter
    ): Mapper<*, *> = SalesReportMapper(salesAverageOrderMapper, unitsLostMapper, unitsSoldMapper)

    fun createPerformanceDtoMapper(): DayPairToDtoMapper<*, *> = PerformanceDtoMapper()

    /**
     * This mirrors createSalesReportMapper with the reverse-direction class for each of the three
     * slots, in the same order.
     */
    fun createSalesReportReverseMapper(
        salesAverageOrderMapper: SensorDataReverseMapper,
        unitsLostMapper: ProfileReverseMapper,
        unitsSoldMapper: ModelToResponseConverter
    ): Mapper<*, *> = SalesReportReverseMapper(salesAverageOrderMapper, unitsLostMapper, unitsSoldMapper)

    fun createErrorMapper(): Mapper<*, *> = ErrorMapper()
    fun createListWrapperMapper(): Mapper<*, *> = ListWrapperMapper()
    fun createPayoutRecordMapper(): Converter<*, *> = PayoutRecordMapper()
    /**
     * Despite its name, this builds a to-DTO mapper and still needs the StringToDoubleMapper.
     */
    fun createMapDoubleToStringMapper(doubleMapper: StringToDoubleMapper): DayPairToDtoMapper<*, *> = MapDoubleToStringMapper(doubleMapper)
    fun createPayoutMapper(): Mapper<*, *> = PayoutMapper()
    fun createStringMapToDoubleMapper(mapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = StringMapToDoubleMapper(mapper)
    fun createSimpleResultMapper(): Converter<*, *> = SimpleResultMapper()
    fun createAltSingleValueWrapMapper(): DayPairFromDtoMapper<*, *> = AltSingleValueWrapMapper()
    fun createSensorDataMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = SensorDataMapper(doubleMapper)
    fun createAltSingleValueUnwrapMapper(): DayPairToDtoMapper<*, *> = AltSingleValueUnwrapMapper()
    fun createSensorDataReverseMapper(): DayPairToDtoMapper<*, *> = SensorDataReverseMapper()
    fun createSalesListMapper(): Mapper<*, *> = SalesListMapper()
    fun createTransferMapper(): Mapper<*, *> = TransferMapper()
    fun createTotalPageViewsDtoToDomainMapper(): DayPairFromDtoMapper<*, *> = PageViewsDtoToDomainMapper()
    fun createAvgSpendDataMapper(): Mapper<*, *> = AvgSpendDataMapper()
    fun createDomainToTotalPageViewsDtoMapper(): DayPairToDtoMapper<*, *> = DomainToPageViewsDtoMapper()
    fun createAvgSpendDomainMapper(): Mapper<*, *> = AvgSpendDomainMapper()
    fun createRevenueDataMapper(): Mapper<*, *> = RevenueDataMapper()
    fun createAnalyticsMapper(): Mapper<*, *> = UsageComparisonMapper()
    fun createRevenueRecordMapper(): Mapper<*, *> = RevenueRecordMapper()
    fun createDoubleValueWrapMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = DoubleValueWrapMapper(doubleMapper)
    fun createProfileMapper(): DayPairFromDtoMapper<*, *> = ProfileMapper()
    fun createDoubleWrapToStringMapper(): DayPairToDtoMapper<*, *> = DoubleWrapToStringMapper()
    fun createProfileReverseMapper(): DayPairToDtoMapper<*, *> = ProfileReverseMapper()
    fun createFigureDtoToDoubleMapper(doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<*, *> = ClicksEarningDtoToDoubleMapper(doubleMapper)
    fun createResponseToModelConverter(): DayPairFromDtoMapper<*, *> = ResponseToModelConverter()
    fun createDoubleToFigureDtoMapper(): DayPairToDtoMapper<*, *> = DoubleToClicksEarningDtoMapper()
    fun createModelToResponseConverter(): DayPairToDtoMapper<*, *> = ModelToResponseConverter()
    fun createDtoIntToDomainMapper(): DayPairFromDtoMapper<*, *> = DtoIntToDomainMapper()
    fun createWidgetMapper(): Mapper<*, *> = WidgetMapper()
}
