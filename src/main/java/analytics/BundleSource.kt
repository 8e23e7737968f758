package analytics

import app.kpi2.GoalProgress
import app.kpi2.GoalVM
import com.google.gson.annotations.SerializedName

/**
 * GET api/affiliate/executive/clicks: the affiliate's link clicks (today, week, month, year, total)
 * and the clicks goal calculated from its revenue goal; the executive card sets this year's clicks
 * against that goal.
 */
class BundleSource(
    @SerializedName("year") val clicksThisYear: Double,
    @SerializedName("clicks_goal") val clicksGoal: Double,
) {
    /**
     * The goal is passed first and this year's clicks second. GoalProgress takes them by position,
     * so a swap would still compile.
     */
    fun toDomain(): GoalProgress = GoalProgress(GoalVM(clicksGoal), clicksThisYear)
}
