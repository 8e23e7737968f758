package app.mapper

import analytics.LifespanDto
import app.kpi2.Percent

/**
 * The untyped map casts its input, so null or any non-LifespanDto input throws.
 */
class PayoutMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = toDataRecord(input as LifespanDto)

    fun toDataRecord(data: LifespanDto): Percent = data.toDomain()
}
