package app.garvenix

import data.mapper.DayPairFromDtoMapper
import performance.dto.PeriodicalDTO

/**
 * The performance service hands its current/previous payloads over untyped (Gson maps); each is
 * read into the DTO pair its mapper takes (the mapper's input type) before mapping.
 */
internal inline fun <reified D : Any> DayPairFromDtoMapper<D, *>.toComparisonPair(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<D>>())
