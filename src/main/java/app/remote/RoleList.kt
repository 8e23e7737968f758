package app.remote

import com.google.gson.annotations.SerializedName

/** The roles an account can sign up with, as GET {REGION_PREFIX}/api/roles/index lists them (a JSON array). */
class RoleList : ArrayList<RoleList.RoleDto>() {
    data class RoleDto(
        @SerializedName("key") val key: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("plans") val plans: List<PlanDto>? = null
    )

    data class PlanDto(
        @SerializedName("name") val name: String?,
        @SerializedName("price") val price: Double?
    )
}
