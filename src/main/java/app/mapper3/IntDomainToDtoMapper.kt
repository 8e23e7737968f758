/*
 * Copies a Clicks' count unchanged into the clicks field of a new ClicksDto, reversing what
 * DtoIntToDomainMapper does.
 */
package app.mapper3

import app.report.model.Clicks
import data.mapper.DayPairToDtoMapper
import performance.dto.ClicksDto

class IntDomainToDtoMapper : DayPairToDtoMapper<Clicks, ClicksDto>() {
    override fun toDto(data: Clicks): ClicksDto {
        return ClicksDto(
            clicks = data.count
        )
    }
}
