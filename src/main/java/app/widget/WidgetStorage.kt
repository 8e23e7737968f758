/*
 * Keeps per-widget state in one private SharedPreferences file. The config sits under the bare
 * widget id, KPI data under one prefix and a last-success time under another. KPI data goes from
 * domain wrapper to DTO to JSON on save, and back the same way on read. That path uses a Gson copy
 * that records each PeriodicalDTO pair's element class so the pair can be rebuilt with it. Configs
 * use the plain Gson. A null preferences object makes every write a no-op and every read return
 * null.
 */
package app.widget

import android.content.Context
import android.content.SharedPreferences
import app.storage.KpiStorage
import app.kpi.KPIDataWrapperDTO
import app.kpi2.DomainKPIDataWrapper
import app.mapper.Converter
import app.mapper.Mapper
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetException
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import performance.dto.PeriodicalDTO
import java.lang.reflect.Type

class WidgetStorage(
    private val gson: Gson,
    private val context: Context,
    private val kpiDataMapper: Mapper<KPIDataWrapperDTO, DomainKPIDataWrapper>,
    private val kpiDataMapperReversed: Converter
) : KpiStorage {

    companion object {
        /**
         * Each key is the prefix followed directly by the widget id, so widget 7's KPI data sits
         * under KPI_DATA_WRAPPER7 while its config sits under just "7".
         */
        private const val KEY_PREFIX = "KPI_DATA_WRAPPER"
        private const val LAST_TRIGGER_PREFIX = "LAST_TRIGGER_SUCCESS_TIME"
    }

    override fun saveKpiData(widgetId: Int, data: DomainKPIDataWrapper) {
        // The domain wrapper is converted to KPIDataWrapperDTO before serializing; getKpiData reads
        // the same type back, so both sides must change together.
        val serializableKpiWrapper = kpiGson.toJson(kpiDataMapperReversed.convert(data) as KPIDataWrapperDTO)
        serializableKpiWrapper?.let {
            preferences?.run {
                val editor = edit()
                editor.putString("$KEY_PREFIX$widgetId", it)
                editor.apply()
            }
        }
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val preferences: SharedPreferences? get() = preferencesFor(context)

    /** The app's Gson, with the stored current/previous pairs keeping their element class. */
    private val kpiGson: Gson by lazy {
        // Built once on first use; the type-hierarchy registration also covers subclasses of
        // PeriodicalDTO.
        gson.newBuilder().registerTypeHierarchyAdapter(PeriodicalDTO::class.java, PeriodicalElementAdapter).create()
    }

    /**
     * The wrapper declares its pairs PeriodicalDTO<*>, which Gson alone reads back as maps that the
     * KPI mappers can't cast: the element's class is written next to the pair and read back with it.
     */
    private object PeriodicalElementAdapter : JsonSerializer<PeriodicalDTO<*>>, JsonDeserializer<PeriodicalDTO<*>> {
        override fun serialize(src: PeriodicalDTO<*>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonObject().apply {
                add("current", context.serialize(src.current))
                add("previous", context.serialize(src.previous))
                (src.current ?: src.previous)?.let { addProperty("element", it.javaClass.name) }
            }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PeriodicalDTO<*> {
            val pair = json.asJsonObject
            // With no element field, both sides are read as plain Any, which gives Gson's default
            // map, list or primitive forms. A class name that cannot be loaded makes Class.forName
            // throw, and the whole read fails.
            val element: Type = pair.get("element")?.asString
                ?.let { Class.forName(it, true, WidgetStorage::class.java.classLoader) } ?: Any::class.java
            // The rebuilt pair is typed PeriodicalDTO<Any>; the element type only steers how each
            // side's JSON is decoded.
            return PeriodicalDTO<Any>(context.deserialize(pair.get("current"), element), context.deserialize(pair.get("previous"), element))
        }
    }

    private fun preferencesFor(context: Context): SharedPreferences? =
        context.getSharedPreferences("fenvolix_widget", Context.MODE_PRIVATE)

    override fun saveWidgetConfig(id: Int, config: WidgetConfig) {
        preferencesFor(context)?.let {
            val editor = it.edit()
            editor.putString(id.toString(), gson.toJson(config))
            editor.apply()
        }
    }

    override fun deleteWidgetConfig(id: Int) {
        preferencesFor(context)?.let {
            val editor = it.edit()
            editor.remove(id.toString())
            editor.apply()
        }
    }

    override fun saveLastTriggerSuccessTime(widgetId: Int, time: Long?) {
        // A null time leaves any earlier stored value in place.
        if (time != null) preferences?.edit()?.putLong("$LAST_TRIGGER_PREFIX$widgetId", time)?.apply()
    }

    override fun getWidgetConfig(id: Int): WidgetConfig? {
        val data = preferencesFor(context)?.getString(id.toString(), null)
        data?.length
        return try {
            // Any parse failure is reported as BlankException. A missing entry gives null data,
            // for which Gson returns null instead of throwing.
            gson.fromJson(data, object : TypeToken<WidgetConfig>() {}.type)
        } catch (exception: Exception) {
            throw WidgetException.BlankException
        }
    }

    override fun getKpiData(widgetId: Int): DomainKPIDataWrapper? =
        preferences?.run {
            // A missing entry yields null. A decode or mapping failure is not caught and
            // propagates to the caller.
            getString("$KEY_PREFIX$widgetId", null)?.let { serializableKpiWrapperString ->
                kpiGson.fromJson<KPIDataWrapperDTO>(
                    serializableKpiWrapperString,
                    object : TypeToken<KPIDataWrapperDTO>() {}.type
                ).let {
                    kpiDataMapper.map(it) as DomainKPIDataWrapper
                }
            }
        }
}
