package app.mapper2

import analytics.ActiveBuyersDto
import app.kpi2.CountValue
import app.mapper.Mapper

class CustomerDataMapper : Mapper<Any?, Any> {

    /**
     * Wraps activeBuyersCount in a CountValue without changing it.
     */
    fun toDomain(data: ActiveBuyersDto): CountValue {
        return CountValue(data.activeBuyersCount)
    }

    /**
     * Throws ClassCastException for any input that is not an ActiveBuyersDto, including null.
     */
    override fun map(from: Any?): Any = toDomain(from as ActiveBuyersDto)
}
