package app.mapper

import analytics.PurchaseFrequencyDto
import app.kpi2.Amount

/**
 * The untyped map casts its input, so null or non-PurchaseFrequencyDto input throws.
 */
class TransferMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = toTransfer(input as PurchaseFrequencyDto)

    fun toTransfer(data: PurchaseFrequencyDto): Amount = data.toDomain()
}
