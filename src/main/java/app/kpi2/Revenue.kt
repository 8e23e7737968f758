/*
 * Revenue with optional goals, able to report its percentage of the goal.
 */
package app.kpi2

data class Revenue(
    val baseGoal: Double? = null,
    val goal: Double? = null,
    val revenue: Double
) {
    fun percentOfGoal(): Double {
        // Non-positive revenue gives 0 and a missing or zero goal gives 100; otherwise revenue 75
        // of goal 300 gives 25.0.
        return if (revenue <= 0 || (goal === null || goal == 0.0) && revenue == 0.0) 0.0 else (if (goal === null || goal == 0.0) 100.0 else revenue / goal * 100)
    }
}
