package com.fenvolix.app.features.main.pages.settings.tabs

import app.dashboard.TabAdapter
import app.kpi2.DashboardItem
import app.kpi2.UserInput
import app.settings.TabsSettingsViewModel

/**
 * The role handed to TabsSettingsActivity.createIntent becomes the selected role input.
 */
fun TabsSettingsViewModel.selectRole(role: UserInput.UserRole) = setRole(role)

/**
 * Replaces the adapter's rows; the items setter redraws the list.
 */
fun TabAdapter.setItems(newItems: List<DashboardItem>) {
    // Goes through the property setter rather than changing the old list, so the redraw runs.
    items = newItems
}
