/*
 * Builds a ConversionRate from a ConversionDto by turning its percents text into a Double with the
 * injected StringToDoubleMapper, overriding map from DayPairFromDtoMapper.
 */
package app.mapper3

import app.mapper.StringToDoubleMapper
import app.report.model.ConversionRate
import data.mapper.DayPairFromDtoMapper
import performance.dto.ConversionDto

class ConversionDtoToDoubleMapper(
    private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<ConversionDto, ConversionRate>() {
    override fun map(data: ConversionDto): ConversionRate {
        return ConversionRate(
            doubleMapper.toDouble(data.percents)
        )
    }
}
