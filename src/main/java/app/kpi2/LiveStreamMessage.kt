package app.kpi2

/** One message of the live sales stream: a push notification as stored by the server, sent at [date]. */
class LiveStreamMessage(
    val title: String,
    val body: String,
    val date: String
)
