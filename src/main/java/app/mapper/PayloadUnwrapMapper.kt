package app.mapper

import app.garvenix.readAs
import analytics.SalesSummaryDto
import app.kpi2.PayoutMetric

class PayloadUnwrapMapper : Mapper<Any, Any> {

    fun toDomain(data: SalesSummaryDto): PayoutMetric {
        return data.toDomain()
    }

    override fun map(input: Any): Any {
        return toDomain(data = input.readAs<SalesSummaryDto>())
    }
}
