/*
 * Carries a widget error's optional message and integer type as KpiData.
 */
package app.kpi

data class WidgetErrorDTO(val message:String?, val type: Int) : KpiData
