package app.mapper

import analytics.RawOrderValue
import app.kpi2.Revenue

class PlaceholderDataMapper : Mapper<Any, Any> {

    fun map(data: RawOrderValue): Revenue {
        throw NullPointerException()
    }

    /**
     * Throws ClassCastException unless the input is a RawOrderValue.
     */
    override fun map(input: Any): Any {
        return map(input as RawOrderValue)
    }
}
