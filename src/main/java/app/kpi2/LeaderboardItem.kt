package app.kpi2

/**
 * One leaderboard row as shown: the labels with the colour, background-tint and trend-icon
 * resource ids they are drawn with; [positionIcon] 0 means the position is shown as text.
 */
data class LeaderboardItem(
    val username: String,
    val positionLabel: String?,
    val positionIcon: Int,
    val revenueLabel: String,
    val revenueLabelColor: Int,
    val revenueLabelBgColor: Int,
    val revenueLabelTrend: Int,
    val salesLabel: String,
    val salesLabelColor: Int,
    val salesLabelBgColor: Int,
    val salesLabelTrend: Int,
)
