/*
 * Builds a CancellationRate from a CancellationDto by turning its percents text into a Double with
 * the injected StringToDoubleMapper, overriding map from DayPairFromDtoMapper.
 */
package app.mapper3

import app.mapper.StringToDoubleMapper
import app.report.model.CancellationRate
import data.mapper.DayPairFromDtoMapper
import performance.dto.CancellationDto

class CancellationDtoToDoubleMapper(
    private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<CancellationDto, CancellationRate>() {
    override fun map(data: CancellationDto): CancellationRate {
        return CancellationRate(
            doubleMapper.toDouble(data.percents)
        )
    }
}
