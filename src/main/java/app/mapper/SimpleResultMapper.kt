/*
 * Converts an Amount into a PurchaseFrequencyDto holding its value. convert casts its argument, so
 * a null or other type throws.
 */
package app.mapper

import analytics.PurchaseFrequencyDto
import app.kpi2.Amount

class SimpleResultMapper : Converter {

    fun toDomain(data: Amount): PurchaseFrequencyDto {
        return data.run {
            PurchaseFrequencyDto(value)
        }
    }

    override fun convert(data: Any?): PurchaseFrequencyDto {
        return toDomain(data = data as Amount)
    }
}
