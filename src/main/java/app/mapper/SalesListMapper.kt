package app.mapper

import analytics.ApiResponse

/**
 * The input is cast to ApiResponse, so any other type or null throws.
 */
class SalesListMapper : Mapper<Any?, Any?> {

    override fun map(data: Any?): Any? = mapSalesList(data as ApiResponse)

    fun mapSalesList(data: ApiResponse): List<*> {
        // The list is always empty, whatever the input.
        return emptyList<SalesWidgetDto>()

    }

}
