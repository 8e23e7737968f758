package app.mapper4

import app.garvenix.readAs
import app.mapper.StringToDoubleMapper
import data.mapper.DayPairFromDtoMapper
import app.kpi2.MoneyValue
import performance.dto.ReadingData

class SensorDataMapper(private val doubleMapper: StringToDoubleMapper) :  DayPairFromDtoMapper<Any, Any>() {

    /**
     * Reads from (a ReadingData or its JSON tree) as a ReadingData.
     */
    override fun map(from: Any): Any {
        return toDomain(from.readAs<ReadingData>())
    }

    fun toDomain(data: ReadingData): MoneyValue {
        // The string reading is parsed to a Double by doubleMapper.
        return MoneyValue(doubleMapper.toDouble(data.value))
    }

}
