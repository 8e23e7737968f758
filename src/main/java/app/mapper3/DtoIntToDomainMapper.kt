/*
 * Copies a ClicksDto's clicks value unchanged into a Clicks; IntDomainToDtoMapper copies it back
 * into a DTO.
 */
package app.mapper3

import app.report.model.Clicks
import data.mapper.DayPairFromDtoMapper
import performance.dto.ClicksDto

class DtoIntToDomainMapper : DayPairFromDtoMapper<ClicksDto, Clicks>() {
    override fun map(data: ClicksDto): Clicks {
        return Clicks(
            data.clicks
        )
    }
}
