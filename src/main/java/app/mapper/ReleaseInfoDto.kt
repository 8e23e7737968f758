package app.mapper

import com.google.gson.annotations.SerializedName

/** One entry of the remote-config "release_history" list. */
data class ReleaseInfoDto(
    @SerializedName("version") val version: String?,
    @SerializedName("version_code") val versionCode: Int?,
    @SerializedName("update_type") val updateType: String?
)
