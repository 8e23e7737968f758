package app.mapper.raw

import comparison.ComparisonPair
import performance.dto.PeriodicalDTO

// The forms of the generic mapper types that files name without type arguments (raw, as in Java).
typealias Mapper = app.mapper.Mapper<Any, Any?>
/**
 * Unlike Mapper, this form also accepts null input.
 */
typealias NullableMapper = app.mapper.Mapper<Any?, Any?>
/**
 * Star-projected, so map cannot take an argument on it directly; the extensions below cast it
 * first.
 */
typealias DayPairFromDtoMapper = data.mapper.DayPairFromDtoMapper<*, *>
typealias DayPairToDtoMapper = data.mapper.DayPairToDtoMapper<*, *>
/**
 * Both element types are Any?, so it can be called directly, with no compile-time check of the
 * element types.
 */
typealias AnyDayPairFromDtoMapper = data.mapper.DayPairFromDtoMapper<Any?, Any?>

/** Maps each side of a DTO pair of any element type; a wrong element type fails in map. */
@Suppress("UNCHECKED_CAST")
fun DayPairFromDtoMapper.toModel(dto: PeriodicalDTO<*>): ComparisonPair<Any?> =
    (this as data.mapper.DayPairFromDtoMapper<Any?, Any?>).toModel(dto)

/** Maps each side of a model pair of any element type; a wrong element type fails in map. */
@Suppress("UNCHECKED_CAST")
fun DayPairToDtoMapper.toDto(pair: ComparisonPair<*>): PeriodicalDTO<Any?> =
    (this as data.mapper.DayPairToDtoMapper<Any?, Any?>).toDto(pair)

/** map for a to-DTO mapper of any element type; a wrong input type fails in map. */
@Suppress("UNCHECKED_CAST")
fun DayPairToDtoMapper.map(from: Any?): Any? = (this as data.mapper.DayPairToDtoMapper<Any?, Any?>).map(from)
