/*
 * Turns a CountValue back into an ActiveBuyersDto that holds its count; map casts its input, so
 * other types throw.
 */
package app.mapper2

import analytics.ActiveBuyersDto
import app.kpi2.CountValue
import app.mapper.Mapper

class CustomerDomainMapper : Mapper<Any?, Any> {

    fun toData(data: CountValue): ActiveBuyersDto {
        return ActiveBuyersDto(data.count)
    }

    override fun map(from: Any?): Any = toData(from as CountValue)
}
