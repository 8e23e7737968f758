package app.system.data

import app.common.util.formatCurrency
import app.kpi2.LeaderboardItem
import com.fenvolix.fenvolix_jasmine.R

/** One row of the ranking's columns (api/leaderboard/ranking). */
class LeaderboardResponse(
    val email: String,
    val profile: String?,
    val units: Int,
    val revenue: Double,
    val trackingLogs: Int,
    val orders: Int
) {
    /** The row as shown; the ranking has no previous period, so no trend is drawn. */
    fun toModel(position: Int) = LeaderboardItem(
        username = profile ?: email,
        positionLabel = position.toString(),
        positionIcon = 0,
        revenueLabel = revenue.formatCurrency(),
        revenueLabelColor = R.color.text_normal,
        revenueLabelBgColor = R.color.surface_extra_light,
        revenueLabelTrend = R.drawable.leaderboard_no_trend,
        salesLabel = units.toString(),
        salesLabelColor = R.color.text_normal,
        salesLabelBgColor = R.color.surface_extra_light,
        salesLabelTrend = R.drawable.leaderboard_no_trend
    )
}
