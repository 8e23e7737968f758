package app.storage

import app.kpi2.DomainKPIDataWrapper
import com.fenvolix.domain.models.widget.WidgetConfig

/** Per-widget storage of the last KPI snapshot and of the widget's configuration. */
interface KpiStorage {
    fun saveKpiData(widgetId: Int, data: DomainKPIDataWrapper)

    fun getKpiData(widgetId: Int): DomainKPIDataWrapper?

    fun saveWidgetConfig(id: Int, config: WidgetConfig)

    /** Null when nothing is stored for the widget. */
    fun getWidgetConfig(id: Int): WidgetConfig?

    fun deleteWidgetConfig(id: Int)

    /** Time of the widget's last successful load; a null time keeps the stored one. */
    fun saveLastTriggerSuccessTime(widgetId: Int, time: Long?)

    /** Keeps the loaded widget state for redrawing; a result without state keeps the last one. */
    fun saveWidgetState(widgetId: Int, state: DomainKPIDataWrapper?) { if (state != null) saveKpiData(widgetId, state) }

    fun loadKpiData(widgetId: Int): DomainKPIDataWrapper? = getKpiData(widgetId)

    fun saveConfig(id: Int, config: WidgetConfig) = saveWidgetConfig(id, config)

    fun loadConfig(id: Int): WidgetConfig? = getWidgetConfig(id)
}
