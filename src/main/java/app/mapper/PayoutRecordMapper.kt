/*
 * Wraps a Percent's value in a LifespanDto; convert first casts its untyped input to Percent.
 */
package app.mapper

import analytics.LifespanDto
import app.kpi.KpiData
import app.kpi2.Percent

class PayoutRecordMapper : Converter {
    override fun convert(input: Any?): KpiData = toPayoutRecord(input as Percent)

    fun toPayoutRecord(data: Percent): LifespanDto = LifespanDto(data.value)
}
