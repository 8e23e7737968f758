package data.mapper

import app.mapper.Mapper
import comparison.ComparisonPair
import performance.dto.PeriodicalDTO

/**
 * Applies one map call to each side of a DTO pair, keeping current and previous apart.
 */
abstract class DayPairFromDtoMapper<D, M> : Mapper<D, M> {
    open fun apply(data: D): M = throw UnsupportedOperationException("${javaClass.simpleName} overrides none of map, convert, toDomain or apply")

    open fun toDomain(data: D): M = apply(data)

    open fun convert(data: D): M = toDomain(data)

    override fun map(from: D): M = convert(from)

    fun toModel(dto: PeriodicalDTO<out D>) = ComparisonPair(
        current = dto.current?.let { map(it) },
        previous = dto.previous?.let { map(it) },
    )

    fun toComparisonPair(dto: PeriodicalDTO<out D>) = toModel(dto)
}
