package app.mapper

import analytics.TransactionGoalDto
import app.kpi2.Revenue

/**
 * The untyped map casts its input, so null or any non-TransactionGoalDto input throws.
 */
class RevenueDataMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = toFinanceRecord(input as TransactionGoalDto)

    fun toFinanceRecord(data: TransactionGoalDto): Revenue = data.toDomain()
}
