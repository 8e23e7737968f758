package app.mapper

import analytics.SalesSummaryDto
import app.kpi2.PayoutMetric

class PayloadMapper : Converter<PayoutMetric, SalesSummaryDto> {

    /**
     * Copies the five period totals field by field. The names must stay aligned with
     * SalesSummaryDto.
     */
    override fun toDto(data: PayoutMetric): SalesSummaryDto {
        return data.run {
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
