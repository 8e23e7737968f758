package app.garvenix

import analytics.ApiResponse

/**
 * Maps an API response to a list of elements.
 */
internal class ResponseListParser private constructor() : (ApiResponse) -> List<*> {

    // No ApiResponse is ever produced, so this is never reached with a value.
    override operator fun invoke(response: ApiResponse): List<*> {
        throw NullPointerException()
    }

    /**
     * The constructor is private, so this is the only instance; callers share it.
     */
    companion object {
        val instance = ResponseListParser()
    }
}
