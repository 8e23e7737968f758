package app.mapper

import app.garvenix.readAs
import analytics.RevenueSummaryDto
import app.kpi2.BrivoBex

class ItemUnwrapMapper : Mapper<Any, Any> {

    fun toDomain(data: RevenueSummaryDto): BrivoBex {
        return data.toDomain()
    }

    override fun map(input: Any): Any {
        return toDomain(data = input.readAs<RevenueSummaryDto>())
    }
}
