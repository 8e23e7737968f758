package app.registration

import app.kpi2.Section
import app.mapper.UnsupportedMapper

/**
 * Field errors of the first sign-up step as RegistrationViewModel reads them: the email messages
 * are the items, the password messages the rows, and there is no title.
 */
class ValidationErrorSection(
    private val emailMessages: List<String>,
    private val passwordMessages: List<String>,
) : Section() {
    override fun getItems(): List<String> = emailMessages

    override fun getTitle(): String? = null

    override fun getRows(): List<String> = passwordMessages
}

/**
 * Reads the HTTP 422 body of POST .../user_registrations/first_step_validation, which the call
 * adapter hands over untyped: {"error": [{"property": "email", "message": "..."}, ...]}.
 */
fun UnsupportedMapper.mapValidationErrors(body: Any?): Section {
    val errors = ((body as? Map<*, *>)?.get("error") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
    fun messagesOf(property: String): List<String> =
        errors.filter { it["property"] == property }.mapNotNull { it["message"] as? String }
    return ValidationErrorSection(messagesOf("email"), messagesOf("password"))
}
