package app.garvenix

import analytics.ChartResponse
import app.converters.MapToDataConverter
import app.kpi2.YearlyRevenue
import app.converters.ResponseToModelConverter
import app.mapper2.AvgCustomerLifespanChartMapper
import app.mapper2.DoubleValueSeriesMapper
import app.mapper2.LifetimeMatrixListMapper
import app.mapper4.ProfileMapper
import app.mapper4.SensorDataMapper
import performance.dto.DoubleValueChartDto
import performance.dto.LifetimeMatrixDto
import performance.dto.PerformanceDto
import performance.dto.PeriodicalDTO
import performance.dto.ProfileData
import performance.dto.ReadingData
import performance.dto.StringValueDto

// The comparison mappers take the current/previous DTO; the services hand these payloads over
// untyped, so each is read into the DTO its mapper expects first.

internal fun ResponseToModelConverter.toModel(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<PerformanceDto>>())

/**
 * Each overload picks its DTO by the receiver's type. A Gson map tree and an already typed DTO
 * both pass through readAs.
 */
internal fun ProfileMapper.toModel(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<ProfileData>>())

internal fun SensorDataMapper.toModel(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<ReadingData>>())

/**
 * When read through Gson's tree, numbers inside the Map<String, Any?> come back as Double.
 */
internal fun MapToDataConverter.toModel(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<Map<String, Any?>>>())

/**
 * Each side must be a JSON array of LifetimeMatrixDto; a single object there makes Gson throw.
 */
internal fun LifetimeMatrixListMapper.toComparisonPair(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<List<LifetimeMatrixDto>>>())

internal fun AvgCustomerLifespanChartMapper.toComparisonPair(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<List<DoubleValueChartDto>>>())

/**
 * Each side is a single StringValueDto, not a list.
 */
internal fun DoubleValueSeriesMapper.toComparisonPair(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<StringValueDto>>())

/** The yearly revenue chart payload as the executive page shows it. */
internal fun Any.mapChartResult(): YearlyRevenue = readAs<ChartResponse>().toDomain()
