/*
 * Loads a widget's saved settings and the subscribed users it may switch to, then records the
 * chosen user. loadWidget must run first: it stores the widget id and the config that selectUser
 * later copies, and it posts the user list to configData. selectUser saves the new config and
 * emits it on configUpdates for the fragment to broadcast.
 */
package com.fenvolix.app.features.widgets.configuration.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.kpi2.UserInput
import app.livedata.SingleLiveEvent
import com.fenvolix.domain.models.widget.WidgetConfig
import kotlinx.coroutines.launch
import app.widgets.GetUsersListUseCase
import app.widgets.RetrieveWidgetSettingsUseCase
import app.widgets.SaveUserConfigurationUseCase
import app.dispatch.DispatcherProvider

class SelectAccountVM(
    private val saveUserConfigurationUseCase: SaveUserConfigurationUseCase,
    private val retrieveWidgetSettingsUseCase: RetrieveWidgetSettingsUseCase,
    private val getUsersListUseCase: GetUsersListUseCase,
    coroutinesDispatcherProvider: DispatcherProvider
) : RequestViewModel(coroutinesDispatcherProvider) {

    private val mutableConfig = MutableLiveData<UsersList>()
    private val selectedConfig = MutableLiveData<WidgetConfig?>()

    private var selectedWidgetId: Int? = null

    val configUpdates = SingleLiveEvent<Pair<Int, WidgetConfig>>()

    val configData: LiveData<UsersList> = mutableConfig

    /**
     * This runs on the injected dispatcher, hence postValue. If there is no config, or the config
     * has no userId, configData never emits.
     */
    fun loadWidget(id: Int) = viewModelScope.launch(dispatcher) {
        selectedWidgetId = id
        val config = retrieveWidgetSettingsUseCase.execute(id)

        selectedConfig.postValue(config)

        config?.userId?.let {
            val users = getUsersListUseCase.execute()
            mutableConfig.postValue(
                UsersList(users.filter { it.isSubscribed }, it)
            )
        }
    }

    fun selectUser(userId: String) {
        // This returns silently until loadWidget has stored the id and its posted config has
        // reached selectedConfig. Because it assigns .value directly, callers must be on the main
        // thread.
        val id = selectedWidgetId ?: return
        val config = selectedConfig.value ?: return
        val newConfig = config.copy(userId = userId)
        saveUserConfigurationUseCase.execute(id, newConfig)
        selectedConfig.value = newConfig
        configUpdates.value = Pair(id, newConfig)
    }

    class UsersList(
        val availableUsers: List<UserInput>,
        val currentUserId: String
    )
}
