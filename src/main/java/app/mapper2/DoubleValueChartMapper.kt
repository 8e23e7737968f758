package app.mapper2

import customer.model.ValuePoint
import app.mapper.raw.NullableMapper as Mapper
import app.mapper.StringToDoubleMapper
import performance.dto.DoubleValueChartDto

class DoubleValueChartMapper(
    private val doubleMapper: StringToDoubleMapper
) : Mapper {

    fun map(data: DoubleValueChartDto): ValuePoint {
        return ValuePoint(
            label = data.label,
            value = doubleMapper.toDouble(data.value)
        )
    }

    /**
     * This is a plain cast, so null or any other type throws.
     */
    override fun map(from: Any?): Any? = map(from as DoubleValueChartDto)
}
