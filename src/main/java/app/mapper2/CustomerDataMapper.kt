/*
 * Wraps an ActiveBuyersDto's activeBuyersCount in a CountValue, and CustomerDomainMapper takes the
 * reverse step; the untyped map reads its input as the DTO before converting.
 */
package app.mapper2

import app.garvenix.readAs
import analytics.ActiveBuyersDto
import app.kpi2.CountValue
import app.mapper.Mapper

class CustomerDataMapper : Mapper<Any?, Any> {

    fun toDomain(data: ActiveBuyersDto): CountValue {
        return CountValue(data.activeBuyersCount)
    }

    /**
     * Reads the input as an ActiveBuyersDto; null throws.
     */
    override fun map(from: Any?): Any = toDomain(from!!.readAs<ActiveBuyersDto>())
}
