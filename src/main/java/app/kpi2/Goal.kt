/*
 * Holds optional goal settings and the current revenue, and reports revenue as a percentage of the
 * goal.
 */
package app.kpi2

import app.common.util.NullableMath.safeLet
import java.util.Date

class Goal(
    val baseGoal: Double? = null,
    val goal: Double? = null,
    var revenue: Double? = null,
    val horizon: Horizon? = null,
    val duration: Int? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val deadline: Date? = null
) {

    enum class Horizon(val id: Int, val key: String) {
        END_OF_YEAR(0, "end_of_year"),
        YEAR_FROM_NOW(1, "year_from_now")
    }

    fun percentOfGoal(): Double {
        // The ratio is kept only if positive, so negative or NaN results become 0.0, and a null
        // from safeLet also yields 0.0; revenue 50 with goal 200 gives 25.0.
        return safeLet(revenue, goal) { revenue, goal ->
            (revenue  / goal * 100).takeIf { it > 0 } ?: 0.0
        } ?: 0.0
    }
}
