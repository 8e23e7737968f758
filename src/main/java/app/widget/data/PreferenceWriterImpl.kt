/*
 * Deletes a widget's stored configuration by widget id through KpiStorage; unlike the sibling
 * reader and writer, it does this through invoke rather than execute.
 */
package app.widget.data

import app.storage.KpiStorage
import app.widgets.DeleteWidgetConfigurationUseCase

class PreferenceWriterImpl(
    private val sharedPreferenceInteractor: KpiStorage
) : DeleteWidgetConfigurationUseCase {

    /**
     * Removes the widget's stored configuration from KpiStorage.
     */
    override fun invoke(widgetId: Int) = sharedPreferenceInteractor.deleteWidgetConfig(widgetId)

}
