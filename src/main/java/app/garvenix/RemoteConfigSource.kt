/*
 * Fetches Firebase Remote Config values and activates them, exposing both steps as one suspending
 * call. Fetch and activate are chained as tasks, and the three listener classes resume the
 * coroutine on completion, failure or cancellation.
 */
package app.garvenix

import app.data.TokenStore
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.suspendCancellableCoroutine

class RemoteConfigSource : TokenStore {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    override suspend fun refreshToken(minimumFetchIntervalInSeconds: Long) {
        // The caller stays suspended until one of the three listeners resumes or cancels the
        // continuation.
        return suspendCancellableCoroutine { continuation ->
            remoteConfig
                .fetch(minimumFetchIntervalInSeconds)
                .onSuccessTask(object : SuccessContinuation<Void, Boolean> {
                    // Activation runs only after a successful fetch. A failed fetch skips it and
                    // fails the chained task.
                    override fun then(unused: Void?): Task<Boolean> {
                        return remoteConfig.activate()
                    }
                })
                .addOnCompleteListener(FetchCompleteListener(continuation))
                .addOnFailureListener(FetchFailureListener(continuation))
                .addOnCanceledListener(FetchCancelListener(continuation))
        }
    }
}
