/*
 * Maps both halves of a periodical DTO with the subclass's map, leaving a missing half null.
 */
package data.mapper

import app.mapper.Mapper
import comparison.ComparisonPair
import performance.dto.PeriodicalDTO

abstract class DayPairFromDtoMapper<D, M> : Mapper<D, M> {
    fun toModel(dto: PeriodicalDTO<out D>) = ComparisonPair(
        current = dto.current?.let { map(it) },
        previous = dto.previous?.let { map(it) },
    )
}
