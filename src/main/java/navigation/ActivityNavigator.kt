/*
 * Builds explicit intents for an activity class and packs the extras with bundleOf.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Intents for the app's activities, with extras given as key-value pairs. */
object ActivityNavigator {
    /**
     * With no extras the bundle stays empty. bundleOf throws IllegalArgumentException for a value
     * type a Bundle cannot hold.
     */
    fun createIntent(context: Context, activityClass: Class<out Activity>, extras: Array<out Pair<String, Any?>> = emptyArray()): Intent =
        Intent(context, activityClass).putExtras(bundleOf(*extras))

    /**
     * Same as createIntent, except that the extras must be given.
     */
    fun newIntent(context: Context, activityClass: Class<out Activity>, extras: Array<out Pair<String, Any?>>): Intent =
        createIntent(context, activityClass, extras)

    /**
     * Starts the activity with no extras, using the calling activity as the Context.
     */
    fun navigate(activity: Activity, activityClass: Class<out Activity>) =
        activity.startActivity(createIntent(activity, activityClass))
}
