/*
 * Converts a PayoutMetric into a SalesSummaryDto, passing today, thisWeek, thisMonth, thisYear and
 * total by position. A null or non-PayoutMetric argument makes the cast throw.
 */
package app.mapper

import analytics.SalesSummaryDto
import app.kpi2.PayoutMetric

class PayloadMapper : Converter {

    override fun convert(data: Any?): SalesSummaryDto {
        return (data as PayoutMetric).run {
            SalesSummaryDto(
                today,
                thisWeek,
                thisMonth,
                thisYear,
                total
            )
        }
    }
}
