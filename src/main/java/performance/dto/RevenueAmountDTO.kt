package performance.dto

import app.kpi.KpiData
import mc.c_2

/**
 * Amount comes from the "revenue_amount" field and is kept as the raw string.
 */
class RevenueAmountDTO
    (
    @c_2("revenue_amount")
    public val amount: String,
) : KpiData
