/*
 * Builds a TransactionGoalDto from a Revenue, sending a null goal as Double.NaN. map casts its
 * input to Revenue.
 */
package app.mapper

import analytics.TransactionGoalDto
import app.kpi2.Revenue

class RevenueRecordMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = toRevenueRecord(input as Revenue)

    fun toRevenueRecord(data: Revenue): TransactionGoalDto = TransactionGoalDto(
        data.goal ?: Double.NaN,
        data.revenue
    )
}
