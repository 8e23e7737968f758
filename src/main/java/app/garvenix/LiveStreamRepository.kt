/*
 * Fetches push notifications and maps each reply into live stream messages, one per timestamp,
 * through LiveStreamResponseMapper, with errors passed through mapObservableErrors.
 */
package app.garvenix

import app.data.BadgeSource
import app.kpi2.LiveStreamMessage
import app.network2.mapObservableErrors
import app.system.PushNotificationService
import io.reactivex.rxjava3.core.Observable

class LiveStreamRepository(private val liveStreamService: PushNotificationService) :
    BadgeSource {

    override fun observeBadgeCount(): Observable<List<LiveStreamMessage>> {
        return liveStreamService.getPushNotifications()
            .map { LiveStreamResponseMapper.mapResponse(it) }
            .mapObservableErrors()
    }
}
