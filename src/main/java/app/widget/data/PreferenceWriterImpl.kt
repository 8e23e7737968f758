package app.widget.data

import app.storage.KpiStorage
import app.widgets.DeleteWidgetConfigurationUseCase

class PreferenceWriterImpl(
    private val sharedPreferenceInteractor: KpiStorage
) : DeleteWidgetConfigurationUseCase {

    /**
     * Delegates to KpiStorage; nothing is deleted here, only the shop id is saved.
     */
    override fun saveShopId(shopId: Int) = sharedPreferenceInteractor.saveShopId(shopId)

}
