package app.converters

import data.mapper.DayPairFromDtoMapper
import sales.AffiliateSalesBreakdown

/**
 * Wraps the incoming map whole in an AffiliateSalesBreakdown, with no per-key conversion.
 */
class MapToDataConverter : DayPairFromDtoMapper<Map<*, *>, AffiliateSalesBreakdown>() {
    override fun convert(data: Map<*, *>): AffiliateSalesBreakdown {
        @Suppress("UNCHECKED_CAST")
        return AffiliateSalesBreakdown(data as Map<String, Double>)
    }
}
