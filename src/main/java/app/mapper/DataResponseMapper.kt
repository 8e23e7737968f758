package app.mapper

import app.kpi2.Result2
import data.mapper.DayPairFromDtoMapper
import performance.dto.PeriodicalDTO

/**
 * Success payloads must be a PeriodicalDTO. Any other payload throws ClassCastException rather
 * than becoming a Failure.
 */
class DataResponseMapper(
    private val dataMapper: DayPairFromDtoMapper<Any?, Any?>,
    private val errorMapper: Mapper<Any?, Any?>
) {

    fun map(data: Result2): Result2 {
        return data.run {
            // Only the HTTP error subtypes listed here have their body mapped, and any other
            // subtype becomes an UnknownError.
            when (this) {
                is Result2.Success ->
                    withData(
                        dataMapper.toModel((this.data as PeriodicalDTO<Any?>))
                    )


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
