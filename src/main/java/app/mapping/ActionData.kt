package app.mapping

import com.google.gson.annotations.SerializedName

/** One entry of the backend region list (api/regions/index). */
data class ActionData(
    val code: String?,
    val name: String?,
    val currency: String?,
    @SerializedName("url_suffix") val urlSuffix: String?,
    @SerializedName("api_url") val apiUrl: String?,
    @SerializedName("supported_translations") val supportedTranslations: List<String>?,
)
