/*
 * Loads the stored widget configuration for a shop id by delegating straight to KpiStorage.
 */
package app.widget.data

import app.storage.KpiStorage
import app.widgets.RetrieveWidgetSettingsUseCase

class ConfigReader(
    private val sharedPreferenceInteractor: KpiStorage
) : RetrieveWidgetSettingsUseCase {

    override fun execute(shopId: Int) = sharedPreferenceInteractor.loadConfig(shopId)
}
