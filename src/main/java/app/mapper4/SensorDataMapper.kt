package app.mapper4

import app.mapper.StringToDoubleMapper
import data.mapper.DayPairFromDtoMapper
import app.kpi2.MoneyValue
import performance.dto.ReadingData

class SensorDataMapper(private val doubleMapper: StringToDoubleMapper) :  DayPairFromDtoMapper<Any, Any>() {

    /**
     * Throws ClassCastException when from is not a ReadingData.
     */
    override fun map(from: Any): Any {
        return toDomain(from as ReadingData)
    }

    fun toDomain(data: ReadingData): MoneyValue {
        // The string reading is parsed to a Double by doubleMapper.
        return MoneyValue(doubleMapper.toDouble(data.value))
    }

}
