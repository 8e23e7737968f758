/*
 * Maps each chart DTO in a list to a ValuePoint through the injected DoubleValueChartMapper,
 * keeping the order, and an empty list gives an empty list.
 */
package app.mapper2

import customer.model.ValuePoint
import app.mapper.raw.AnyDayPairFromDtoMapper as DayPairFromDtoMapper
import performance.dto.DoubleValueChartDto

class AvgCustomerLifespanChartMapper(
    private val avgCustomerLifespanChartDataItemMapper: DoubleValueChartMapper
) : DayPairFromDtoMapper() {

    fun map(data: List<DoubleValueChartDto>): List<ValuePoint> =
        data.map { avgCustomerLifespanChartDataItemMapper.map(it) }

    /**
     * Only the List itself is type-checked here, and null input throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun map(from: Any?): Any? = map(from as List<DoubleValueChartDto>)
}
