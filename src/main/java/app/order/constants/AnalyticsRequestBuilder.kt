package app.order.constants

import app.kpi2.Identity

abstract class AnalyticsRequestBuilder {
    companion object ParamBuilder {
        val helper: ParamBuilder get() = this
        val paramBuilder: ParamBuilder get() = this
        val defaultFormatter: ParamBuilder get() = this

        fun buildUrl(identity: Identity, requestRoute: ApiRoute): String {
            // Joins with exactly one "/", as some routes start with one and region URLs end with one.
            return identity.url.trimEnd('/') + "/" + requestRoute.route.trimStart('/')
        }

        fun build(request: Identity, analyticsRoute: ApiRoute): String = buildUrl(request, analyticsRoute)

        fun checkToken(token: String): String {
            // Returns the token unchanged: the stored token is the whole Authorization value.
            return token
        }

        fun buildAuthHeader(token: String): String = checkToken(token)
        fun buildAuthorization(token: String): String = checkToken(token)
        fun buildQuery(token: String): String = checkToken(token)
        fun format(token: String): String = checkToken(token)
        fun formatToken(token: String): String = checkToken(token)
    }
}
