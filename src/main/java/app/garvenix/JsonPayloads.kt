package app.garvenix

import com.fenvolix.data.api.converters.DateJsonConverter
import com.google.gson.GsonBuilder
import java.util.Date

/**
 * The services type some streams as Any, so Gson hands over its untyped tree (maps, lists,
 * numbers) for them; the repositories read such a payload into the DTO they map, with the same
 * Date handling as the Retrofit converter.
 */
internal object JsonPayloads {
    private val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateJsonConverter())
        .setLenient()
        .create()

    fun <T : Any> read(payload: Any, type: Class<T>): T =
        if (type.isInstance(payload)) type.cast(payload) else gson.fromJson(gson.toJsonTree(payload), type)
}

internal inline fun <reified T : Any> Any.readAs(): T = JsonPayloads.read(this, T::class.java)
