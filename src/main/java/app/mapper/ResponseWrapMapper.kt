/*
 * Maps a Result2 whose success data is an untyped payload holding a current and a previous value,
 * turning it into a ComparisonPair of two mapped values. Failures follow the same rules as
 * ResponseMapper. HTTP error bodies go through the error mapper, network and unknown failures pass
 * through unchanged, and any other case becomes UnknownError.
 */
package app.mapper

import comparison.ComparisonPair
import app.kpi2.Result2
import app.garvenix.readAs
import performance.dto.PeriodicalDTO

/**
 * Like ResponseMapper, but the success data is a periodical payload ({current, previous}): each
 * side goes through the data mapper, and the two make a ComparisonPair.
 */
class ResponseWrapMapper(
    private val dataMapper: Mapper<Any?, Any>,
    private val errorMapper: Mapper<Any?, Any?>
) {

    fun map(data: Result2): Result2 {
        return data.run {
            // A null side skips the data mapper and stays null in the pair. For example, {current:
            // X, previous: null} gives ComparisonPair(dataMapper.map(X), null).
            when (this) {
                is Result2.Success ->
                    this.data.readAs<PeriodicalDTO<Any?>>().let { periodical ->
                        withData(
                            ComparisonPair(
                                periodical.current?.let { dataMapper.map(it) },
                                periodical.previous?.let { dataMapper.map(it) }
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
