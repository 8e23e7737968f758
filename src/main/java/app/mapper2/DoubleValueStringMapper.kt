/*
 * Turns a LifetimeValue back into a StringValueDto, the reverse of DoubleValueSeriesMapper.
 */
package app.mapper2

import customer.model.LifetimeValue
import data.mapper.DayPairToDtoMapper
import performance.dto.StringValueDto

class DoubleValueStringMapper : DayPairToDtoMapper<Any?, Any?>() {
    fun toString(data: LifetimeValue): StringValueDto {
        // Kotlin's Double.toString writes the value, so 2.5 becomes "2.5" and 3.0 becomes "3.0".
        return StringValueDto(
                value = data.value.toString()
        )
    }

    override fun map(from: Any?): Any? {
        return toString(from as LifetimeValue)
    }

}
