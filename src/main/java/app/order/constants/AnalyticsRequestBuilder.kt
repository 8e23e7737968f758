package app.order.constants

import app.kpi2.Identity

abstract class AnalyticsRequestBuilder {
    companion object ParamBuilder {
        val helper: ParamBuilder get() = this
        val paramBuilder: ParamBuilder get() = this
        val defaultFormatter: ParamBuilder get() = this

        fun buildUrl(identity: Identity, requestRoute: ApiRoute): String {
            // Joins the two strings as they are, adding no separator between them.
            return identity.url + requestRoute.route
        }

        fun build(request: Identity, analyticsRoute: ApiRoute): String = buildUrl(request, analyticsRoute)

        fun checkToken(token: String): String {
            // Returns the token unchanged.
            return token
        }

        fun buildAuthHeader(token: String): String = checkToken(token)
        fun buildAuthorization(token: String): String = checkToken(token)
        fun buildQuery(token: String): String = checkToken(token)
        fun format(token: String): String = checkToken(token)
        fun formatToken(token: String): String = checkToken(token)
    }
}
