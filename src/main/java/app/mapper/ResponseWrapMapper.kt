package app.mapper

import comparison.ComparisonPair
import app.kpi2.Result2

/**
 * Like ResponseMapper, but the mapped success data is wrapped in a ComparisonPair.
 */
class ResponseWrapMapper(
    private val dataMapper: Mapper<Any?, Any>,
    private val errorMapper: Mapper<Any?, Any?>
) {

    fun map(data: Result2): Result2 {
        return data.run {
            when (this) {
                is Result2.Success ->
                    dataMapper.map(this.data).let { mapped ->
                        withData(
                            ComparisonPair(
                                mapped,
                                mapped
                            )
                        )
                    }


                is Result2.Failure.NetworkError,
                is Result2.Failure.UnknownError ->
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
}
