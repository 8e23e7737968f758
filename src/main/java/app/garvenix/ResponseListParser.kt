package app.garvenix

import analytics.ApiResponse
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
     * selling first; each becomes a TopProduct named by its "name", with its "revenue".
     */
    operator fun invoke(response: Any): List<*> =
        (response as? List<*>).orEmpty().mapNotNull { product ->
            ((product as? Map<*, *>)?.get("name") as? String)?.let { TopProduct(it, ((product as Map<*, *>)["revenue"] as? Number)?.toDouble() ?: 0.0) }
        }

    /**
     * The constructor is private, so this is the only instance; callers share it.
     */
    companion object {
        val instance = ResponseListParser()
    }
}
