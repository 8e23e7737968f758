package performance.dto

import app.kpi.KpiData
import mc.c_2

/**
 * Units are an integer count; revenue lost stays a string as received.
 */
data class AffiliateUnitsLostDTO(
    @c_2("units_lost")
    val unitsLost: Int,
    @c_2("revenue_lost")
    val revenueLost: String,
) : KpiData
