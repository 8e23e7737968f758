/*
 * Maps an AffiliateSalesBreakdown to a map by returning its salesByAffiliate property directly,
 * with no conversion.
 */
package app.converters

import data.mapper.DayPairFromDtoMapper
import sales.AffiliateSalesBreakdown

class DataToMapConverter : DayPairFromDtoMapper<AffiliateSalesBreakdown, Map<*, *>>() {
    override fun map(data: AffiliateSalesBreakdown): Map<*, *> {
        return data.salesByAffiliate
    }
}
