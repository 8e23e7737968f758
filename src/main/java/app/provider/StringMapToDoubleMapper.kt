/*
 * Rebuilds a RevenueMetric from a SubscriptionRevenueChartDTO by parsing the revenue amount and
 * every chart value with the injected StringToDoubleMapper; chart keys carry over unchanged, so an
 * empty chart stays empty.
 */
package app.provider

import app.mapper.StringToDoubleMapper
import data.mapper.DayPairFromDtoMapper
import performance.dto.SubscriptionRevenueChartDTO
import performance.model.RevenueMetric

class StringMapToDoubleMapper(private val doubleMapper: StringToDoubleMapper): DayPairFromDtoMapper<SubscriptionRevenueChartDTO, RevenueMetric>() {
    override fun map(data: SubscriptionRevenueChartDTO): RevenueMetric {
        return RevenueMetric(
            revenueAmount = doubleMapper.toDouble(data.revenueAmount),
            subscriptionChart = data.subscriptionChart.mapValues { (_, value) ->
                doubleMapper.toDouble(value)
            }
        )
    }
}
