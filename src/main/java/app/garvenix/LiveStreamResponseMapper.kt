package app.garvenix

import analytics.PushNotificationResponse

object LiveStreamResponseMapper {
    fun mapResponse(response: PushNotificationResponse): List<Int> {
        return response.timestamps.mapIndexed { index, timestamp ->
            val source = response.sources[index]
            app.system.data.PushNotificationResponse(listOf(timestamp), listOf(source)).toModel()
        }
    }
}
