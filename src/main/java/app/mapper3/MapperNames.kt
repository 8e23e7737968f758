package app.mapper3

import app.mapper.StringToDoubleMapper

// The names MapperFactory and RatesReportMapper use for these mappers.
typealias CancellationRateDtoToDoubleMapper = CancellationDtoToDoubleMapper
typealias ConversionRateDtoToDoubleMapper = ConversionDtoToDoubleMapper
typealias DoubleToCancellationRateDtoMapper = DoubleToCancellationDtoMapper
typealias DoubleToConversionRateDtoMapper = DoubleToConversionDtoMapper
typealias ValueDtoToDomainMapper = CustomersDtoToDomainMapper
typealias DomainToValueDtoMapper = DomainToCustomersDtoMapper
typealias AmountDtoToDoubleMapper = PayoutsDtoToDoubleMapper
typealias DoubleToAmountDtoMapper = DoubleToPayoutsDtoMapper
typealias MetricDtoToDoubleMapper = CommissionDtoToDoubleMapper
typealias DoubleToMetricDtoMapper = DoubleToCommissionDtoMapper
typealias FigureDtoToDoubleMapper = ClicksEarningDtoToDoubleMapper
typealias DoubleToFigureDtoMapper = DoubleToClicksEarningDtoMapper
typealias CancellationRateMapper = CancellationDtoToDoubleMapper
typealias ConversionRateMapper = ConversionDtoToDoubleMapper

// The names EntityId and its Dagger factory use, by the field each fills: real classes, so that
// Java (EntityIdFactory) sees them too.
class CdtoToDoubleMapper(doubleMapper: StringToDoubleMapper) : CommissionDtoToDoubleMapper(doubleMapper)
class NdtoToDomainMapper : CustomersDtoToDomainMapper()
class KdtoToDoubleMapper(doubleMapper: StringToDoubleMapper) : ConversionDtoToDoubleMapper(doubleMapper)
class GdtoToDoubleMapper(doubleMapper: StringToDoubleMapper) : CancellationDtoToDoubleMapper(doubleMapper)
class JdtoToDoubleMapper(doubleMapper: StringToDoubleMapper) : ClicksEarningDtoToDoubleMapper(doubleMapper)
class PdtoToDoubleMapper(doubleMapper: StringToDoubleMapper) : PayoutsDtoToDoubleMapper(doubleMapper)
