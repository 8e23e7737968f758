/*
 * Saves a widget configuration under a shop id, handing both unchanged to KpiStorage and returning
 * whatever saveConfig returns.
 */
package app.widget.data

import com.fenvolix.domain.models.widget.WidgetConfig
import app.storage.KpiStorage
import app.widgets.SaveUserConfigurationUseCase

class ConfigWriter(private val  sharedPreferenceInteractor: KpiStorage) : SaveUserConfigurationUseCase {
    override fun execute(shopId: Int, config: WidgetConfig) =  sharedPreferenceInteractor.saveConfig(shopId, config)
}
