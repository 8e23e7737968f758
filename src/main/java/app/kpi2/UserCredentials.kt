/*
 * Holds the login name and password used for signing in.
 */
package app.kpi2

data class UserCredentials(
  val login: String,
  val password: String,
)
