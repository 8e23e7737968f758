/*
 * Turns a MoneyValue into a ReadingData holding the value's string form; any other input makes map
 * throw ClassCastException.
 */
package app.mapper4

import data.mapper.DayPairToDtoMapper
import app.kpi2.MoneyValue
import performance.dto.ReadingData

class SensorDataReverseMapper : DayPairToDtoMapper<Any, Any>() {

    override fun map(from: Any): Any {
        return toData(from as MoneyValue)
    }

    fun toData(data: MoneyValue): ReadingData {
        return ReadingData(data.value.toString())
    }

}
