/*
 * Makes the window draw an opaque, themed status bar and picks light or dark status bar icons from
 * the current night mode.
 */
package app.ui.util

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.fenvolix.fenvolix_jasmine.R

object StatusBarUtils {
    fun applyStatusBarStyle(window: Window?, resources: Resources) {
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Assigning here replaces all other system UI flags; in dark mode 0 leaves light
            // icons, otherwise the light status bar flag requests dark icons.
            decorView.systemUiVisibility =
                when {
                    isDarkMode(resources) -> 0

                    else -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            statusBarColor = resources.getColor(R.color.social_sharing_toolbar)
        }
    }

    fun isDarkMode(resources: Resources): Boolean {
        return ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES)
    }
}
