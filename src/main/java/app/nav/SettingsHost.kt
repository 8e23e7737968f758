package app.nav

/** Activity that can open the dashboard-tabs settings screen. */
interface SettingsHost {
    fun openSettingsTabs()

    /**
     * Only forwards, so implementers override openSettingsTabs alone.
     */
    fun openTabsSettings() = openSettingsTabs()
}
