/*
 * Bundles a user's id, url, login credentials and token/refresh-token pair.
 */
package app.kpi2

data class Identity(
    val userId: String,
    val url: String,
    val credentials: UserCredentials,
    val tokenContainer: TokenContainer
) {
    data class TokenContainer(
        val token: String,
        val refreshToken: String
    )
}
