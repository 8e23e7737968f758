package app.widget.data

import interactor.UserInteractor
import usecase.GetUsersListUseCase

class UserListProvider(
    private val userDataInteractor: UserInteractor
) : GetUsersListUseCase {

    /**
     * Returns whatever the user interactor holds, unfiltered.
     */
    override fun execute() = userDataInteractor.getUsers()

}
