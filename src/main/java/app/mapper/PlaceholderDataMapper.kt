/*
 * Has two map overloads. The Any overload reads its input as a RawOrderValue and passes it to the
 * typed overload.
 */
package app.mapper

import analytics.RawOrderValue
import app.kpi2.Revenue
import app.garvenix.RawOrderValueMapper
import app.garvenix.readAs

class PlaceholderDataMapper : Mapper<Any, Any> {

    /**
     * Builds the Revenue with RawOrderValueMapper and adds nothing of its own.
     */
    fun map(data: RawOrderValue): Revenue {
        return RawOrderValueMapper(data)
    }

    /**
     * Reads the input as a RawOrderValue (GET api/orders/average_order).
     */
    override fun map(input: Any): Any {
        return map(input.readAs<RawOrderValue>())
    }
}
