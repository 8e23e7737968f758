package app.mapper

import app.mapper.raw.Mapper
import app.kpi2.ShopListResult

class ItemListMapper : Mapper {

    /**
     * An empty list yields an empty ShopListResult, while a list with any item throws.
     */
    fun toList(data: List<*>): ShopListResult {
        return ShopListResult(
            value = data.fold(initial = mutableListOf()) { _, _ ->
                // Any item ends the mapping with an exception.
                throw NullPointerException()
            })
    }

    override fun map(input: Any): Any {
        return toList(data = input as List<*>)
    }
}
