package app.mapper

import analytics.ApiResponse
import app.garvenix.ResponseListParser

/**
 * The service hands the top products over untyped (a list of product objects); they go through
 * the shared ResponseListParser, as the sales repository's top products do.
 */
class SalesListMapper : Mapper<Any?, Any?> {

    override fun map(data: Any?): Any? = if (data is ApiResponse) mapSalesList(data) else ResponseListParser.instance(data ?: emptyList<Any>())

    fun mapSalesList(data: ApiResponse): List<*> {
        // The list is always empty, whatever the input.
        return emptyList<SalesWidgetDto>()

    }

}
