/*
 * Turns a ClicksEarning into a ClicksEarningDto by converting earning to text with toString, the
 * reverse direction of ClicksEarningDtoToDoubleMapper.
 */
package app.mapper3

import app.report.model.ClicksEarning
import data.mapper.DayPairToDtoMapper
import performance.dto.ClicksEarningDto

class DoubleToClicksEarningDtoMapper : DayPairToDtoMapper<ClicksEarning, ClicksEarningDto>() {
    override fun toDto(data: ClicksEarning): ClicksEarningDto {
        return ClicksEarningDto(
            earning = data.earning.toString()
        )
    }
}
