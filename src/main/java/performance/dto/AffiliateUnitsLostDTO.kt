/*
 * Gson-mapped KPI payload holding units lost and lost revenue, the latter as text.
 */
package performance.dto

import app.kpi.KpiData
import com.google.gson.annotations.SerializedName

data class AffiliateUnitsLostDTO(
    @SerializedName("units_lost")
    val unitsLost: Int,
    @SerializedName("revenue_lost")
    val revenueLost: String,
) : KpiData
