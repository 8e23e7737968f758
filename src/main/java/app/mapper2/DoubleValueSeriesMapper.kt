package app.mapper2

import app.garvenix.readAs
import customer.model.LifetimeValue
import app.mapper.StringToDoubleMapper
import data.mapper.DayPairFromDtoMapper
import performance.dto.StringValueDto

class DoubleValueSeriesMapper(
        private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<Any?, Any?>() {
    fun map(data: StringValueDto): LifetimeValue {
        return LifetimeValue(
                doubleMapper.toDouble(data.value)
        )
    }

    override fun map(from: Any?): Any? {
        // The !! makes null input throw before readAs converts the object into a StringValueDto.
        return map(from!!.readAs<StringValueDto>())
    }

}
