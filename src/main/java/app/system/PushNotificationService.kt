/*
 * Lists push notifications in one parameterless GET, emitted once as a typed
 * PushNotificationResponse.
 */
package app.system

import analytics.PushNotificationResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface PushNotificationService {
    @GET("api/push_notifications/index")
    fun getPushNotifications(): Observable<PushNotificationResponse>
}
