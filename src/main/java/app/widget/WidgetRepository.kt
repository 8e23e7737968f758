/*
 * Reads widget data out of the account store's users, treating a user's consent password as the
 * widget id. Each lookup scans the whole user list and takes the first match.
 */
package app.widget

import app.storage.UserInteractor
import app.storage.UserSecurityInteractor
import app.kpi2.User
import app.kpi2.UserCredentials
import app.kpi2.UserInput
import app.storage.AccountStore
import com.fenvolix.domain.models.widget.WidgetException

class WidgetRepository(private val manager: AccountStore) :
    UserInteractor,
    UserSecurityInteractor {
    override fun findWidget(id: String): UserInput? =
        manager
            .getUsers()
            .find { it.consent?.password == id }
            ?.consent

    /**
     * Users with no consent are dropped rather than returned as nulls.
     */
    override fun getAllWidgets(): List<UserInput> =
        manager
            .getUsers()
            .mapNotNull { it.consent }

    override fun findWidgetName(id: String): String? =
        manager
            .getUsers()
            .find { it.consent?.password == id }
            ?.token

    /**
     * Needs a matching user, a non-null region and a credential whose login equals that user's
     * email. A miss at any step throws RequiredDataNullException.
     */
    override fun findWidgetRegion(id: String): UserCredentials =
        manager
            .getUsers()
            .find { it.consent?.password == id }
            ?.let { user: User ->
                user.region?.let { region ->
                    manager
                        .getCredentials(region)
                        .find { it.login == user.email }
                }
            }
            ?: throw WidgetException.RequiredDataNullException()
}
