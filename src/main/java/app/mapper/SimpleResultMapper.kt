package app.mapper

import analytics.PurchaseFrequencyDto
import app.kpi2.Amount

class SimpleResultMapper : Converter<Amount, PurchaseFrequencyDto> {

    /**
     * Only value is carried over. Despite the name, this method produces the DTO, just as toDto
     * does.
     */
    fun toDomain(data: Amount): PurchaseFrequencyDto {
        return data.run {
            PurchaseFrequencyDto(value)
        }
    }

    override fun toDto(data: Amount): PurchaseFrequencyDto {
        return toDomain(data = data)
    }
}
