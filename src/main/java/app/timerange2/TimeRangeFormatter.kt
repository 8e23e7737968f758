/*
 * Maps each granularity to its localized period label from string resources.
 */
package app.timerange2

import android.content.Context
import app.kpi2.Granularity
import com.fenvolix.fenvolix_jasmine.R

fun Granularity.getPeriodLabel(context: Context): String {

    // The when is an exhaustive expression over the enum, so a new Granularity value won't compile
    // until it gets a label here.
    val resId = when (this) {

        Granularity.DAILY -> R.string.widget_config_period_daily
        Granularity.WEEKLY -> R.string.widget_config_period_weekly
        Granularity.MONTHLY -> R.string.widget_config_period_monthly
        Granularity.QUARTERLY -> R.string.widget_config_period_quarterly
        Granularity.YEARLY -> R.string.widget_config_period_yearly

    }

    return context.getString(resId)
}
