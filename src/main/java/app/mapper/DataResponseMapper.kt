package app.mapper

import app.garvenix.JsonPayloads
import app.kpi2.Result2
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import data.mapper.DayPairFromDtoMapper
import performance.dto.PeriodicalDTO

/**
 * Success payloads are read as a PeriodicalDTO of the data mapper's DTO type (the services hand
 * them over untyped). A payload of another shape throws rather than becoming a Failure.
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
                        dataMapper.toModel(periodical(this.data))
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

    /** The payload with its current and previous values read into the data mapper's DTO type. */
    private fun periodical(payload: Any): PeriodicalDTO<Any?> = JsonPayloads.read(
        payload, PeriodicalDTO::class.java, TypeToken.getParameterized(PeriodicalDTO::class.java, dtoType(dataMapper.javaClass)).type)

    /** The D of DayPairFromDtoMapper<D, M> as the mapper's class declares it; Object when it is not fixed there. */
    private fun dtoType(type: Class<*>): Type {
        var current: Type? = type
        while (current != null) {
            if (current is ParameterizedType && current.rawType == DayPairFromDtoMapper::class.java) {
                val argument = current.actualTypeArguments[0]
                return if (argument is Class<*> || argument is ParameterizedType) argument else Any::class.java
            }
            current = ((current as? ParameterizedType)?.rawType as? Class<*> ?: current as? Class<*>)?.genericSuperclass
        }
        return Any::class.java
    }
}
