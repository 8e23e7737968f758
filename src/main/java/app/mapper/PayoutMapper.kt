package app.mapper

import app.garvenix.readAs
import analytics.LifespanDto
import app.kpi2.Percent

/**
 * The untyped map reads its input as a LifespanDto, so null input throws.
 */
class PayoutMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = toDataRecord(input!!.readAs<LifespanDto>())

    fun toDataRecord(data: LifespanDto): Percent = data.toDomain()
}
