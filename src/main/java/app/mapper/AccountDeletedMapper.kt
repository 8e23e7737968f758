package app.mapper

import app.garvenix.readAs

/**
 * Reads the success body of DELETE api/v3/accounts/destroy ({"deleted": true, ...}) as the flag
 * DeleteUserAccountUseCase checks; a body without it counts as not deleted.
 */
class AccountDeletedMapper : Mapper<Any?, Any> {
    override fun map(from: Any?): Any {
        // A bare boolean body is taken as the flag itself.
        if (from is Boolean) return from
        // A null body or a non-map body counts as not deleted.
        val body = from?.takeIf { it is Map<*, *> }?.readAs<Map<String, Any?>>() ?: return false
        return body["deleted"] == true
    }
}
