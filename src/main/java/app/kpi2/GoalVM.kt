package app.kpi2

/** The goal a [GoalProgress] is measured against. */
class GoalVM(private val target: Double) {
    /**
     * Returns the target exactly as it was passed to the constructor.
     */
    fun target(): Double = target
}
