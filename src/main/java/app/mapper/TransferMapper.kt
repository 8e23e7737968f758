package app.mapper

import app.garvenix.readAs
import analytics.PurchaseFrequencyDto
import app.kpi2.Amount

/**
 * The untyped map reads its input as a PurchaseFrequencyDto, so null input throws.
 */
class TransferMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = toTransfer(input!!.readAs<PurchaseFrequencyDto>())

    fun toTransfer(data: PurchaseFrequencyDto): Amount = data.toDomain()
}
