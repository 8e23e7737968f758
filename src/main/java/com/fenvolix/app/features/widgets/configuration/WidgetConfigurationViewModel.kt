/*
 * Picks, saves and publishes the widget configuration for one slot, built from the subscribed
 * users and the current user's consent. `selectSlot` has to run first. It sets `slotIndex`, which
 * every retrieve and save uses, and fills `users`, which every lookup reads. For a slot, the
 * stored settings are used if present, or else a default is built for a user. The result passes
 * through `withUserDefaults`, is saved, posted on `settingsEvent` and mapped to a
 * `ConfigurationState`. `updateShowUser` changes only the `showUser` flag of the slot's settings.
 */
package com.fenvolix.app.features.widgets.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.livedata.SingleLiveEvent
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetConfig
import factories.GetCurrentUserUseCase
import app.kpi2.Granularity
import app.kpi2.UserInput
import kotlinx.coroutines.launch
import app.widgets.GetUsersListUseCase
import app.widgets.RetrieveWidgetSettingsUseCase
import app.widgets.SaveUserConfigurationUseCase
import app.dispatch.DispatcherProvider

class WidgetConfigurationViewModel(
    private val saveUserConfigurationUseCase: SaveUserConfigurationUseCase,
    private val retrieveWidgetSettingsUseCase: RetrieveWidgetSettingsUseCase,
    private val getUsersListUseCase: GetUsersListUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    coroutinesDispatcherProvider: DispatcherProvider
) : RequestViewModel(coroutinesDispatcherProvider) {

    /**
     * Stays 0 until `selectSlot` runs, so earlier reads and saves target slot 0.
     */
    private var slotIndex = 0
    private val mutableUsers: MutableLiveData<ConfigurationState> = MutableLiveData()
    val usersLiveData: LiveData<ConfigurationState> = mutableUsers
    val loading = MutableLiveData(true)
    val resetUserEvent = SingleLiveEvent<Unit?>()
    val resetKpiEvent = SingleLiveEvent<Unit?>()
    val resetTimeRangeEvent = SingleLiveEvent<Unit?>()
    val settingsEvent = SingleLiveEvent<WidgetConfig>()

    data class ConfigurationState(
        val username: String,
        val kpi: KpiType,
        val timeRange: Granularity,
        val showUser: Boolean
    )

    /**
     * Holds only subscribed users. Because it is `lateinit`, any lookup before `selectSlot` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var users: List<UserInput>

    private fun loadUsers() {
        users = getUsersListUseCase.execute().filter { it.isSubscribed }
    }

    fun resetUser() {
        // Each reset only clears its pending single event and touches no settings.
        resetUserEvent.clear()
    }

    fun resetKpi() {
        resetKpiEvent.clear()
    }

    fun resetTimeRange() {
        resetTimeRangeEvent.clear()
    }

    fun selectSlot(slot: Int) {
        slotIndex = slot

        viewModelScope.launch {
            loadUsers()

            if (users.isEmpty()) {

                loading.postValue(false)
            }
            // Stored settings for the slot take priority, and a default is built only when the
            // slot has none.
            val settings = currentSettings() ?: findDefaultSettings()

            loading.postValue(settings != null)

            if (settings != null) {

                val username = resolveUsername(settings)

                // Neither the config's user nor the current user's consent gave a name, so nothing
                // is saved or emitted.
                if (username == null) {

                    loading.postValue(false)

                } else {

                    val finalSettings = settings.withUserDefaults(username)

                    saveSettings(finalSettings)

                    settingsEvent.postValue(finalSettings)

                    mutableUsers.postValue(toConfigurationState(finalSettings))
                }
            }
        }
    }

    private fun currentSettings() = retrieveWidgetSettingsUseCase.retrieve(slotIndex)

    private suspend fun findDefaultSettings(): WidgetConfig? {
        // The current user's consent counts only when subscribed. Otherwise the last subscribed
        // entry of `users` is used, and null here means no defaults.
        val consentUser = getCurrentUserUseCase.getCurrentUser()?.consent?.takeIf { it.isSubscribed } ?: users.lastOrNull { it.isSubscribed }

        return consentUser?.let { user ->
            if (user.role == UserInput.UserRole.VENDOR) WidgetConfig.forVendor(user.password.orEmpty())
            else WidgetConfig.forAffiliate(user.password.orEmpty())
        }
    }

    private fun toConfigurationState(widgetConfig: WidgetConfig): ConfigurationState {
        return ConfigurationState(
            username = findUsername(widgetConfig.userId),
            kpi = widgetConfig.kpi,
            timeRange = widgetConfig.timeRange.granularity,
            showUser = widgetConfig.showUser
        )
    }

    private suspend fun resolveUsername(config: WidgetConfig): String? {
        // The config's `userId` is kept only if it matches a loaded user's `password`. Otherwise
        // the current user's consent password is used.
        return config.userId.takeIf(::hasUser) ?: fetchCurrentUsername()
    }

    private suspend fun fetchCurrentUsername(): String? {
        return getCurrentUserUseCase.getCurrentUser()?.consent?.password
    }

    /**
     * Returns an empty string when no loaded user matches, so the state never carries a null name.
     */
    private fun findUsername(user: String?): String {
        return users.firstOrNull {
            it.password == user
        }?.fullName.orEmpty()
    }

    private fun hasUser(user: String?): Boolean {
        return users.any {
            it.password == user
        }
    }

    /**
     * A user missing from `users` is treated as `VENDOR`.
     */
    private fun findUserType(user: String?): UserInput.UserRole {
        return users.firstOrNull {
            it.password == user
        }?.role ?: UserInput.UserRole.VENDOR
    }


    fun updateShowUser(showUser: Boolean) {
        viewModelScope.launch {
            // Returns without saving when the current user has no consent password. Stored slot
            // settings are used if present, otherwise settings are built from that password.
            val currentSettings = getCurrentUserUseCase.getCurrentUser()?.consent?.password?.let { user ->
                currentSettings() ?: buildSettingsFor(user)
            } ?: return@launch


            val updatedSettings = currentSettings.copy(showUser = showUser)

            saveSettings(updatedSettings)

            settingsEvent.postValue(updatedSettings)
        }
    }

    private fun buildSettingsFor(consentPassword: String): WidgetConfig {
        return if (findUserType(consentPassword) == UserInput.UserRole.VENDOR)

            WidgetConfig.forVendor(consentPassword)

        else
            WidgetConfig.forAffiliate(consentPassword)
    }


    private fun saveSettings(settings: WidgetConfig) {
        saveUserConfigurationUseCase.save(slotIndex, settings)
    }

    // Affiliates restricted to their own KPIs fall back to the default settings for that user.
    private fun WidgetConfig.withUserDefaults(username: String): WidgetConfig {
        // Example: an `AFFILIATE` user whose config holds a KPI outside `affiliateKpis()` gets
        // fresh affiliate defaults with `userId` set to that user. A vendor's config, or an
        // affiliate's config with an allowed KPI, is returned unchanged.
        return if (findUserType(username) == UserInput.UserRole.AFFILIATE && KpiType.affiliateKpis().contains(this.kpi).not()) {
            buildSettingsFor(username).copy(
                userId = username
            )
        } else {
            this
        }
    }
}
