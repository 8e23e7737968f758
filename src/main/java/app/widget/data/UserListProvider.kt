/*
 * Supplies the user list by returning UserInteractor.getUsers() unchanged, with no filtering or
 * caching.
 */
package app.widget.data

import app.storage.UserInteractor
import app.widgets.GetUsersListUseCase

class UserListProvider(
    private val userDataInteractor: UserInteractor
) : GetUsersListUseCase {

    override fun execute() = userDataInteractor.getUsers()

}
