/*
 * Builds a SubscriptionMetric from an AltSingleValueDto, passing the DTO's value straight through
 * as the metric's only constructor argument.
 */
package app.provider

import data.mapper.DayPairFromDtoMapper
import performance.dto.AltSingleValueDto
import app.metrics.SubscriptionMetric

class AltSingleValueWrapMapper(): DayPairFromDtoMapper<AltSingleValueDto, SubscriptionMetric>() {
    override fun map(data: AltSingleValueDto): SubscriptionMetric {
        return SubscriptionMetric(
            data.value
        )
    }
}
