/*
 * One selectable KPI row with name, mutable check state and optional shop id.
 */
package app.kpi3

import com.fenvolix.domain.models.widget.KpiType

data class KPIListItem(
    val kpiType: KpiType,
    val nameKPI: String,
    var isChecked: Boolean,
    val shopId: Int? = null
) : KpiListItemBase()
