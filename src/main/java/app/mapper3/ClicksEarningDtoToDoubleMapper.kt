/*
 * Builds a ClicksEarning from a ClicksEarningDto by turning its earning text into a Double with
 * the injected StringToDoubleMapper, overriding map from DayPairFromDtoMapper.
 */
package app.mapper3

import app.mapper.StringToDoubleMapper
import app.report.model.ClicksEarning
import data.mapper.DayPairFromDtoMapper
import performance.dto.ClicksEarningDto

class ClicksEarningDtoToDoubleMapper(
    private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<ClicksEarningDto, ClicksEarning>() {
    override fun map(data: ClicksEarningDto): ClicksEarning {
        return ClicksEarning(
            doubleMapper.toDouble(data.earning)
        )
    }
}
