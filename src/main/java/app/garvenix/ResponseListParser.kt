package app.garvenix

import analytics.ApiResponse
import app.common.util.percentOf
import app.kpi2.TopProduct

/**
 * Maps an API response to a list of elements.
 */
internal class ResponseListParser private constructor() : (ApiResponse) -> List<*> {

    // No ApiResponse is ever produced, so this is never reached with a value.
    override operator fun invoke(response: ApiResponse): List<*> {
        throw NullPointerException()
    }

    /**
     * The top products payload as the service hands it over: a list of product objects, best
     * selling first; each becomes a TopProduct named by its "name", with its "revenue" and
     * "units_sold" and its share of the list's revenue.
     */
    operator fun invoke(response: Any): List<*> {
        val products = (response as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        val total = products.sumOf { (it["revenue"] as? Number)?.toDouble() ?: 0.0 }
        return products.mapNotNull { product ->
            val revenue = (product["revenue"] as? Number)?.toDouble() ?: 0.0
            (product["name"] as? String)?.let {
                TopProduct(it, revenue, (product["units_sold"] as? Number)?.toInt() ?: 0, percentOf(revenue, total))
            }
        }
    }

    /**
     * The constructor is private, so this is the only instance; callers share it.
     */
    companion object {
        val instance = ResponseListParser()
    }
}
