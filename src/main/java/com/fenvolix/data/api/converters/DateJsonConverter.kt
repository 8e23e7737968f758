/*
 * Converts Date values to and from JSON strings in the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, which
 * includes milliseconds and a numeric zone offset such as +0000.
 */
package com.fenvolix.data.api.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateJsonConverter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * SimpleDateFormat is not thread-safe, so both directions lock on this one shared instance;
     * with no zone set, it formats in the default time zone.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    override fun serialize(src: Date?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return serializeDate(src, typeOfSrc, context)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Date? {
        // Null input gives null; a string in any other shape makes parse throw ParseException.
        return json?.asString?.let { synchronized(dateFormat) { dateFormat.parse(it) } }
    }

    fun serializeDate(src: Date?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return src?.let { JsonPrimitive(synchronized(dateFormat) { dateFormat.format(it) }) }
    }
}
