/*
 * Converts a SubscriptionMetric into an AltSingleValueDto by copying its count into the DTO's
 * value field unchanged.
 */
package app.provider

import data.mapper.DayPairToDtoMapper
import performance.dto.AltSingleValueDto
import app.metrics.SubscriptionMetric

class AltSingleValueUnwrapMapper(): DayPairToDtoMapper<SubscriptionMetric, AltSingleValueDto>() {
    override fun map(data: SubscriptionMetric): AltSingleValueDto {
        return AltSingleValueDto(
            value = data.count
        )
    }
}
