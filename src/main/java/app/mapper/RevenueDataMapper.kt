package app.mapper

import app.garvenix.readAs
import analytics.TransactionGoalDto
import app.kpi2.Revenue

/**
 * The untyped map reads its input as a TransactionGoalDto, so null input throws.
 */
class RevenueDataMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = toFinanceRecord(input!!.readAs<TransactionGoalDto>())

    fun toFinanceRecord(data: TransactionGoalDto): Revenue = data.toDomain()
}
