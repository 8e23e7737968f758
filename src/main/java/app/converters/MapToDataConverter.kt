package app.converters

import data.mapper.DayPairFromDtoMapper
import sales.AffiliateSalesBreakdown

/**
 * Wraps the incoming map in an AffiliateSalesBreakdown, each amount read as a Double.
 */
class MapToDataConverter : DayPairFromDtoMapper<Map<*, *>, AffiliateSalesBreakdown>() {
    override fun map(data: Map<*, *>): AffiliateSalesBreakdown {
        // The amounts come as decimal strings ("29.00") or numbers; the keys keep their order.
        return AffiliateSalesBreakdown(data.entries.associate { (key, value) -> key.toString() to (value.toString().toDoubleOrNull() ?: 0.0) })
    }
}
