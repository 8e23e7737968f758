/*
 * Turns a CancellationRate into a CancellationDto by converting percents to text with toString,
 * the reverse direction of CancellationDtoToDoubleMapper.
 */
package app.mapper3

import app.report.model.CancellationRate
import data.mapper.DayPairToDtoMapper
import performance.dto.CancellationDto

class DoubleToCancellationDtoMapper : DayPairToDtoMapper<CancellationRate, CancellationDto>() {
    override fun toDto(data: CancellationRate): CancellationDto {
        return CancellationDto(
            percents = data.percents.toString()
        )
    }
}
