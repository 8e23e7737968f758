/*
 * Converts a RevenueMetric into a SubscriptionRevenueChartDTO: the revenue amount and each chart
 * value are rendered with toString, so 12.5 becomes "12.5", while every chart key is kept
 * unchanged.
 */
package app.provider

import app.mapper.StringToDoubleMapper
import data.mapper.DayPairToDtoMapper
import performance.dto.SubscriptionRevenueChartDTO
import performance.model.RevenueMetric

class MapDoubleToStringMapper(private val doubleMapper: StringToDoubleMapper): DayPairToDtoMapper<RevenueMetric, SubscriptionRevenueChartDTO>() {
    override fun map(data: RevenueMetric): SubscriptionRevenueChartDTO {
        return SubscriptionRevenueChartDTO(
            revenueAmount = data.revenueAmount.toString(),
            subscriptionChart = data.subscriptionChart.mapValues { (_, value) ->
                value.toString()
            }
        )
    }
}
