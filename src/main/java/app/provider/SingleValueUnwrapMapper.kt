/*
 * Converts a SubscriptionMetric into a SingleValueDto by copying its count into the DTO's value
 * field unchanged.
 */
package app.provider

import data.mapper.DayPairToDtoMapper
import performance.dto.SingleValueDto
import app.metrics.SubscriptionMetric

class SingleValueUnwrapMapper(): DayPairToDtoMapper<SubscriptionMetric, SingleValueDto>() {
    override fun map(data: SubscriptionMetric): SingleValueDto {
        return SingleValueDto(
            value = data.count
        )
    }
}
