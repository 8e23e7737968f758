package app.registration

import app.kpi2.ReportPage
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
fun UnsupportedMapper.mapValidationErrors(body: Any?): Section =
    ValidationErrorSection(messagesOf(body, "email"), messagesOf(body, "password"))

/**
 * Reads the HTTP 422 body of POST .../user_registrations/sign_up, shaped as the first step's, as
 * RegisterViewModel reads it: the username messages are the filters, the phone number messages the
 * sections.
 */
fun UnsupportedMapper.mapSignUpErrors(body: Any?): ReportPage = object : ReportPage() {
    // Both lists are read anew from body on each call.
    override fun getFilters(): List<String> = messagesOf(body, "username")

    override fun getSections(): List<String> = messagesOf(body, "phone_number")
}

/**
 * Any shape other than a map holding an "error" list yields an empty list, not an exception.
 * Entries without a text message are skipped. For example,
 * [{"property":"email","message":"taken"}] gives ["taken"] for "email" and [] for "password".
 */
private fun messagesOf(body: Any?, property: String): List<String> =
    ((body as? Map<*, *>)?.get("error") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        .filter { it["property"] == property }.mapNotNull { it["message"] as? String }
