package app.system

import xc.l_2
import retrofit2.http.GET

/**
 * Returns the list without paging parameters.
 */
interface PushNotificationService {
    @GET("api/push_notifications/index")
    fun getPushNotifications(): l_2<*>
}
