/*
 * Maps a Result2 coming from the data layer. Success data goes through the data mapper, and the
 * body of each of the three HTTP error kinds goes through the error mapper. Network and unknown
 * failures come back unchanged.
 */
package app.mapper

import app.kpi2.Result2

class ResponseMapper(
    private val dataMapper: Mapper<Any?, Any>,
    private val errorMapper: Mapper<Any?, Any?>
) : Mapper<Any, Any> {

    fun mapResponse(data: Result2): Result2 {
        return data.run {

            // Any Result2 case not listed below becomes a new UnknownError.
            when (this) {

                is Result2.Success ->
                    withData(dataMapper.map(this.data))

                is Result2.Failure.NetworkError, is Result2.Failure.UnknownError ->
                    this

                is Result2.Failure.HttpError.CredentialsError ->
                    withBody(errorMapper.map(body))

                is Result2.Failure.HttpError.DefaultError ->
                    withBody(errorMapper.map(body))

                is Result2.Failure.HttpError.UnauthorizedError ->
                    withBody(errorMapper.map(body))

                else -> Result2.Failure.UnknownError(Exception("Mapping DataResponse to DomainResponse failed!"))
            }
        }
    }

    /**
     * The cast makes any input that is not a Result2 throw ClassCastException.
     */
    override fun map(input: Any): Any {
        return mapResponse(input as Result2)
    }
}
