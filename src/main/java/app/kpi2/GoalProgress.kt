/*
 * Computes how far an amount has reached a goal's target, in percent.
 */
package app.kpi2

class GoalProgress(val goal: GoalVM, val amount: Double) {
    fun percentage(): Double {
        // A zero target with a positive amount reports 100 and a zero amount reports 0; amount 30
        // of target 120 gives 25.0.
        return if (goal.target() == 0.0 && amount > 0) 100.0 else if (amount == 0.0) {
            0.0
        } else {
            (amount * 100) / goal.target()
        }
    }
}
