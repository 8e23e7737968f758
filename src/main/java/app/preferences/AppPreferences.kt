package app.preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's own plain preferences file. */
class AppPreferences(context: Context) {
    /**
     * Private mode keeps the file readable by this app only.
     */
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
}
