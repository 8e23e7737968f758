package app.storage

import app.kpi2.UserCredentials

/** Token and login credentials of a signed-in user, keyed by user id. */
interface UserSecurityInteractor {
    fun findWidgetName(id: String): String?

    fun findWidgetRegion(id: String): UserCredentials

    fun getToken(id: String): String? = findWidgetName(id)

    fun getCredentials(id: String): UserCredentials = findWidgetRegion(id)
}
