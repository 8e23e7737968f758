package analytics

/** GET api/push_notifications/index: timestamps[i] is when sources[i] (the notification itself) was sent. */
class PushNotificationResponse(
    val timestamps: List<String>,
    val sources: List<Any>
)
