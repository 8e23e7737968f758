package app.mapper

import analytics.RevenueSummaryDto
import app.kpi2.BrivoBex
import data.mapper.DayPairToDtoMapper

/**
 * Extends DayPairToDtoMapper but overrides map so that it takes BrivoBex. Any other input
 * throws ClassCastException.
 */
class ItemMapper : DayPairToDtoMapper<Any, Any>() {

    /**
     * Copies today, week, month, year and total directly, mirroring ItemUnwrapMapper.
     */
    fun toDto(data: BrivoBex): RevenueSummaryDto {
        return data.run {
            RevenueSummaryDto(
                today,
                thisWeek,
                thisMonth,
                thisYear,
                total
            )
        }
    }

    override fun map(input: Any): Any {
        return toDto(data = input as BrivoBex)
    }
}
