package app.storage

import app.kpi2.UserInput

/** Read access to the signed-in users, keyed by user id. */
interface UserInteractor {
    fun findWidget(id: String): UserInput?

    fun getAllWidgets(): List<UserInput>

    fun getUserInput(id: String): UserInput? = findWidget(id)

    fun getUsers(): List<UserInput> = getAllWidgets()
}
