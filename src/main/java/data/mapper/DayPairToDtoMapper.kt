package data.mapper

import app.mapper.Mapper
import comparison.ComparisonPair
import performance.dto.PeriodicalDTO

abstract class DayPairToDtoMapper<M, D> : Mapper<M, D> {
    /**
     * The reverse of DayPairFromDtoMapper: each side of the model pair is mapped on its own.
     */
    fun toDto(dto: ComparisonPair<M>) = PeriodicalDTO(
        current = map(dto.current),
        previous = map(dto.previous),
    )
}
