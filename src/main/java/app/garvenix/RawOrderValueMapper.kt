package app.garvenix

import analytics.RawOrderValue
import app.kpi2.Revenue

internal object RawOrderValueMapper : (RawOrderValue) -> Revenue {
    override fun invoke(raw: RawOrderValue): Revenue {
        // Without an average (no paid orders) the revenue is 0.
        return Revenue(goal = raw.averageOrderGoal, revenue = raw.averageOrder ?: 0.0)
    }
}
