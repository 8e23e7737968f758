package app.order.constants

import app.kpi2.Identity

abstract class AnalyticsRequestBuilder {
    companion object ParamBuilder {

        fun buildUrl(identity: Identity, requestRoute: ApiRoute): String {
            // Joins the two strings as they are, adding no separator between them.
            return identity.url + requestRoute.route
        }

        fun checkToken(token: String): String {
            // Returns the token unchanged.
            return token
        }
    }
}
