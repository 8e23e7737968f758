package app.kpi2

/** One message of the live sales stream. */
class LiveStreamMessage
