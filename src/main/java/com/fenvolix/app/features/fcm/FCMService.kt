/*
 * Handles Firebase Cloud Messaging. It creates a high-importance notification channel when the
 * service starts and posts a notification for every incoming message, which opens SplashActivity.
 * On a new token it registers the device once the current user is confirmed as authorized.
 * Dependencies are dagger.Lazy fields, injected in onCreate and cast at each use. Coroutines run
 * under one Job on the main dispatcher, and Rx subscriptions are collected together; both are
 * cancelled in onDestroy. A single CountDownLatch holds the token coroutine until the
 * authorization or registration callback releases it.
 */
package com.fenvolix.app.features.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.fenvolix.app.features.splash.SplashActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.dispatch.DispatcherProvider
import factories.DeviceUseCase
import factories.GetCurrentUserUseCase
import factories.IsAuthorizedUseCase
import factories.execute
import factories.subscribe
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxjava3.kotlin.addTo

class FCMService : FirebaseMessagingService(), CoroutineScope {

    companion object {
        const val TAG = "FCMService"
        fun getTag() = TAG
    }

    lateinit var setDeviceUseCase: dagger.Lazy<*>
    lateinit var isAuthorizedUseCase: dagger.Lazy<*>
    lateinit var coroutinesDispatcherProvider: dagger.Lazy<*>
    lateinit var getCurrentUserUseCase: dagger.Lazy<*>

    /**
     * Parent of every coroutine launched through this scope, so cancelling coroutineContext in
     * onDestroy stops them all.
     */
    private val serviceScope = Job()
    /**
     * Count of one and never reset: after the first countDown, every later await returns at once.
     */
    private val latch = CountDownLatch(1)

    /**
     * Rebuilt on every access from the lazy dispatcher provider, so touching it before injection
     * in onCreate throws UninitializedPropertyAccessException.
     */
    override val coroutineContext: CoroutineContext
        get() = serviceScope.plus((coroutinesDispatcherProvider.get() as DispatcherProvider).main())

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    public override fun onCreate() {
        // Injection runs before super.onCreate, so the lateinit fields are set before any other
        // code in the service can use them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate()
        createNotificationChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancel()
        disposables.dispose()
    }

    private fun createNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26; below that this step is skipped and the
        // builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Initialize the notification channel
            val notificationChannel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )

            // Builds an android.resource URI that points at the raw sound resource by its id.
            val audioAttributes = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + packageName + "/" + R.raw.internet_up_one
            )
            notificationChannel.setSound(audioAttributes, AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build())

            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED

            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            logDataPayload(remoteMessage.data)
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }

        showNotification(remoteMessage)
    }

    private fun logDataPayload(data: MutableMap<String, String>) {
        Log.d(TAG, "Message data payload: $data")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        launch(Dispatchers.IO) {

            val user = (getCurrentUserUseCase.get() as GetCurrentUserUseCase).execute()

            // The flow continues only when the user, consent and password are all non-null; the
            // password serves as the token for the authorization check.
            user?.consent?.password?.let { userToken ->

                (isAuthorizedUseCase.get() as IsAuthorizedUseCase).subscribe(userToken) {
                    if (it) {
                        registerDevice(token)
                    } else {
                        latch.countDown()
                    }
                }.addTo(disposables)
            }

            // Blocks this IO coroutine's thread until one of the callbacks counts the latch down.
            latch.await()
        }
    }

    private fun showNotification(
        message: RemoteMessage
    ) {
        val remoteNotification = message.notification
        val intent = Intent(this, SplashActivity::class.java)
        // Tells SplashActivity that it was opened from a notification.
        intent.putExtra("FROM_NOTIFICATION", true)
        // FLAG_IMMUTABLE states the mutability that API 31 and later require; request code 0 with
        // an equal intent reuses the same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val builder =
            NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
        with(builder) {
            // Data-only messages have no notification part, so the title and body are null but a
            // notification is still posted.
            setContentTitle(remoteNotification?.title)
            setSmallIcon(R.drawable.ic_notification)
            setContentText(remoteNotification?.body)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each message's hashCode becomes the notification id, so separate messages normally stack
        // instead of replacing each other.
        notificationManager.notify(message.hashCode(), builder.build())
    }

    /**
     * Runs the use case in a main-dispatcher coroutine and also subscribes to it; either a success
     * or an error from the subscription releases the latch held in onNewToken.
     */
    private fun registerDevice(deviceToken: String) {
        launch {
            (setDeviceUseCase.get() as DeviceUseCase).execute(deviceToken)
        }

        (setDeviceUseCase.get() as DeviceUseCase).subscribe(deviceToken,
            {
                latch.countDown()
            },
            {
                latch.countDown()
            }
        ).addTo(disposables)
    }
}
