package logout

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

/** On "logout_action" restarts the app from its launcher (which routes to sign-in) and closes the attached activity. */
class LogoutReceiver : BroadcastReceiver() {
    /**
     * Holds the activity weakly so the receiver does not keep a finished activity alive. It is
     * empty until attach is called.
     */
    private var activity = WeakReference<Activity>(null)

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // With no attached activity still alive, the broadcast is ignored.
        val host = activity.get() ?: return
        host.packageManager.getLaunchIntentForPackage(host.packageName)?.let {
            // NEW_TASK with CLEAR_TASK drops the existing task, so back cannot return to signed-in
            // screens.
            host.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        // The activity finishes even when the package has no launch intent.
        host.finish()
    }
}
