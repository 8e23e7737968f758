package app.garvenix

import analytics.PushNotificationResponse
import app.kpi2.LiveStreamMessage

object LiveStreamResponseMapper {
    /** sources[i] is the notification sent at timestamps[i]; the server's order (newest first) is kept. */
    fun mapResponse(response: PushNotificationResponse): List<LiveStreamMessage> {
        return response.timestamps.mapIndexed { index, timestamp ->
            val source = response.sources[index].readAs<Map<String, Any?>>()
            LiveStreamMessage(source["title"]?.toString().orEmpty(), source["body"]?.toString().orEmpty(), timestamp)
        }
    }
}
