package app.kpi2

/**
 * Registration data for a new affiliate or vendor.
 */
data class NewUser(

    val role: String?, // "affiliate" or "vendor"

    val email: String?,
    val password: String?,
    val username: String?,
    val fullName: String?,
    val phoneNumber: String?,
    val isSubscribedToNewsletter: Boolean,

)
