/*
 * Implements AuthService on top of RegistrationService and caches role data per key. refresh
 * fetches the roles for a key and stores the raw list under that key. It also stores the reduced
 * role keys in one shared list. register and resetPassword call it lazily. resetPassword then
 * loads details for the key and email through the mapper and reuses them until the email changes.
 * Role and key strings lose their slashes before they reach the service.
 */
package app.garvenix

import app.data.AuthService
import app.kpi2.NewUser
import app.kpi2.Result2
import app.kpi2.Section
import app.mapper.LocaleMapper
import app.mapper.ResponseMapper
import app.mapper.UnsupportedMapper
import app.remote.RoleList
import app.registration.SignUpRequest
import app.registration.mapValidationErrors
import app.system.RegistrationService
import app.verification.OtpRequest

class RegistrationRepository(
    private val registrationService: RegistrationService,
    private val registrationMapper: LocaleMapper,
    private val basicInfoValidationMapper: UnsupportedMapper,
    private val newUserMapper: ResponseMapper,
) : AuthService {

    /**
     * Holds the details resetPassword last loaded for each key. A null entry counts as not loaded.
     */
    private val valuesCache = HashMap<String, Any?>()
    /**
     * Holds the raw role list fetched for each key.
     */
    private val keysCache = HashMap<String, RoleList?>()
    /**
     * Holds the role keys from the most recent refresh, whichever key it was for. register loads
     * them only while this is null.
     */
    private var items: List<Role>? = null
    /**
     * Per key, the email its cached value was loaded for in resetPassword.
     */
    private val lastInput = HashMap<String, String>()

    override suspend fun register(key: String): List<Role> {
        if (items == null) refresh(key)
        return items!!
    }

    override suspend fun resetPassword(email: String, key: String): Any {
        // The details lookup needs the role list, so it is loaded first.
        if (keysCache[key] == null) {
            refresh(key)
        }
        keysCache[key]
        // Reloads when nothing is cached for the key or the email differs from the one loaded for
        // it.
        if (valuesCache[key] == null || email != lastInput[key]) {
            valuesCache[key] = registrationMapper.loadDetails(email, keysCache[key]!!)
            lastInput[key] = email
        }
        return valuesCache[key]!!
    }

    override suspend fun login(
        phone: String
    ) = registrationService.resendOtp(phone)

    override suspend fun verifyAccount(
        email: String,
        firstName: String,
        lastName: String,
        role: String,
    ): Pair<Any?, Section?> {
        // For example, "/admin/" becomes "admin" before it is used as the request resource.
        val resource = stripSlashes(role)
        val result = registrationService.validateFirstStep(resource, email, firstName, lastName)
        return when (result) {
            is Result2.Success -> {
                // The value goes to the next step as the preselected username.
                Pair(suggestedUsername(result.data, email), null)
            }

            is Result2.Failure.HttpError.DefaultError -> {
                // Only a 422 is mapped to validation errors. Any other default HTTP error yields
                // two nulls, and other failure kinds throw.
                if (result.code == 422) {
                    return Pair(
                        null,
                        basicInfoValidationMapper.mapValidationErrors(result.body)
                    )
                }
                Pair(null, null)
            }

            else -> throw IllegalStateException("Unexpected request result during user data verification.")
        }
    }

    override suspend fun changePassword(
        code: String,
        key: String
    ) = registrationService.verifyOtp(key, OtpRequest.create(code).toBody())

    override suspend fun linkProvider(
        user: NewUser, token: String, role: String,
    ): SignupResult {
        val resource = stripSlashes(role)
        // The user is sent as a map along with the token. newUserMapper converts the response.
        return newUserMapper.mapResponse(
            registrationService.signUp(
                resource, SignUpRequest.from(user).toMap(), token
            )
        )
    }

    // Each role entry is reduced to its key.
    private fun toItems(roles: RoleList?): List<Role> = roles.orEmpty().mapNotNull { it.key }


    /**
     * The validation answer may name a username; otherwise none (empty) is offered.
     */
    private fun suggestedUsername(data: Any?, email: String): String =
        ((data as? Map<*, *>)?.get("username") as? String)?.takeIf { it.isNotBlank() }
            ?: ""

    /**
     * Removes every slash, not just leading or trailing ones.
     */
    private fun stripSlashes(raw: String): String {
        return raw.replace("/", "")
    }

    suspend fun refresh(key: String) {
        // The slash-free key is sent to the service, but the cache entry stays under the original
        // key.
        val roles = registrationService.getRoles(stripSlashes(key))
        keysCache[key] = roles
        items = toItems(roles)
    }
}
