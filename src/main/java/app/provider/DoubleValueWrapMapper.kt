/*
 * Turns a StringValueDto into a ChurnMetric by parsing its string value with the injected
 * StringToDoubleMapper, which decides how malformed text is handled.
 */
package app.provider

import app.mapper.StringToDoubleMapper
import data.mapper.DayPairFromDtoMapper
import performance.dto.StringValueDto
import app.metrics.ChurnMetric

class DoubleValueWrapMapper(private val doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<StringValueDto, ChurnMetric>() {
    override fun map(data: StringValueDto): ChurnMetric {
        return ChurnMetric(
            doubleMapper.toDouble(data.value)
        )
    }
}
