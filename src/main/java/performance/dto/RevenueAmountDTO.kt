/*
 * KPI payload with a single revenue amount, kept as text.
 */
package performance.dto

import app.kpi.KpiData
import com.google.gson.annotations.SerializedName

class RevenueAmountDTO
    (
    @SerializedName("revenue_amount")
    public val amount: String,
) : KpiData
