package data.mapper

import app.mapper.Mapper
import comparison.ComparisonPair
import performance.dto.PeriodicalDTO

abstract class DayPairToDtoMapper<M, D> : Mapper<M, D> {
    open fun toDto(data: M): D = throw UnsupportedOperationException("${javaClass.simpleName} overrides neither map, convert nor toDto")

    open fun convert(data: M): D = toDto(data)

    override fun map(from: M): D = convert(from)

    /**
     * The reverse of DayPairFromDtoMapper: each side of the model pair is mapped on its own.
     */
    fun toDto(pair: ComparisonPair<out M>) = PeriodicalDTO(
        current = map(pair.current),
        previous = map(pair.previous),
    )

    // The pair forms of toData and convert; the element type is not checked until map runs.
    @Suppress("UNCHECKED_CAST")
    fun toData(data: ComparisonPair<*>) = toDto(data as ComparisonPair<out M>)

    @Suppress("UNCHECKED_CAST")
    fun convert(data: ComparisonPair<*>) = toDto(data as ComparisonPair<out M>)
}
