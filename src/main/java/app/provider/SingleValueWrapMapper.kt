/*
 * Builds a SubscriptionMetric from a SingleValueDto, passing the DTO's value straight through as
 * the metric's only constructor argument.
 */
package app.provider

import data.mapper.DayPairFromDtoMapper
import performance.dto.SingleValueDto
import app.metrics.SubscriptionMetric

class SingleValueWrapMapper(): DayPairFromDtoMapper<SingleValueDto, SubscriptionMetric>() {
    override fun map(data: SingleValueDto): SubscriptionMetric {
        return SubscriptionMetric(
            data.value
        )
    }
}
