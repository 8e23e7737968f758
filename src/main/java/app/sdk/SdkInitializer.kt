package app.sdk

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/** Starts the Firebase SDK with local options, so it comes up without a google-services file or network. */
object SdkInitializer {
    fun initialize(context: Context) {
        if (FirebaseApp.getApps(context).isNotEmpty()) return
        val options = FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000")
            .setProjectId("local-project")
            .setApiKey("AIzaLocalOptionsOfflinePlaceholder00000") // well-formed, as Installations checks
            .build()
        FirebaseApp.initializeApp(context, options)
    }
}
