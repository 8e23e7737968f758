package app.timerange2

import android.content.Context
import app.kpi2.Granularity

/** Object form of [getPeriodLabel] in TimeRangeFormatter.kt. */
object TimeRangeFormatter {
    fun getPeriodLabel(granularity: Granularity, context: Context): String = granularity.getPeriodLabel(context)
}
