/*
 * A selectable time range row; isChecked is mutable so a selection can toggle in place.
 */
package app.timerange2

import app.kpi2.Granularity

data class TimeRangeItem(

    val timePeriod: Granularity,

    val namePeriod: String,

    var isChecked: Boolean

)
