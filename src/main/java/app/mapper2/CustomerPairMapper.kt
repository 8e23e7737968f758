package app.mapper2

import analytics.CustomerPairDto
import app.kpi2.CountValue
import app.mapper.Mapper

class CustomerPairMapper : Mapper<Any?, Any?> {
    /**
     * The current item becomes first and the previous item becomes second.
     */
    fun map(data: CustomerPairDto): Pair<CountValue, CountValue> {
        val customerDataMapper = CustomerDataMapper()
        return Pair(
                first = customerDataMapper.toDomain(data.currentItem),
                second = customerDataMapper.toDomain(data.previousItem)
        )
    }

    override fun map(from: Any?): Any? = map(from as CustomerPairDto)
}
