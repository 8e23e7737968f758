/*
 * Starts the given activity class from this one with an explicit Intent.
 */
package app.navigation

import android.app.Activity
import android.content.Intent

fun Activity.launchActivity(activityClass: Class<out Activity>) = startActivity(Intent(this, activityClass))
