package app.garvenix

import com.fenvolix.data.api.converters.DateJsonConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date

/**
 * The services type some streams as Any, so Gson hands over its untyped tree (maps, lists,
 * numbers) for them; the repositories read such a payload into the DTO they map, with the same
 * Date handling as the Retrofit converter.
 */
internal object JsonPayloads {
    /**
     * Lenient parsing, and Dates go through DateJsonConverter, so payloads read from a tree match
     * those the Retrofit converter parsed.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateJsonConverter())
        .setLenient()
        .create()

    /** A payload already of the raw class is kept; anything else goes through Gson's tree. */
    fun <T : Any> read(payload: Any, rawType: Class<*>, type: Type): T {
        // Only the raw class is tested, so a payload that is already of that class skips Gson and
        // keeps its elements as they are.
        @Suppress("UNCHECKED_CAST")
        return if (rawType.isInstance(payload)) payload as T else gson.fromJson(gson.toJsonTree(payload), type)
    }
}

/** Reads this payload as T, generic arguments included (PeriodicalDTO<PerformanceDto> and the like). */
internal inline fun <reified T : Any> Any.readAs(): T =
    JsonPayloads.read(this, T::class.java, object : TypeToken<T>() {}.type)
