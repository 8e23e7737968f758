package app.mapper

import app.kpi2.PlaceholderModel
import app.remote.PlaceholderDto

class PlaceholderMapper : Mapper<Any, Any> {

    fun map(data: PlaceholderDto): PlaceholderModel {
        throw NullPointerException()
    }

    /**
     * A non-PlaceholderDto input throws ClassCastException before the typed overload is called.
     */
    override fun map(input: Any): Any {
        return map(input as PlaceholderDto)
    }
}
