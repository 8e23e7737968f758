package app.garvenix

import app.data.BadgeSource
import app.network2.mapObservableErrors
import app.system.PushNotificationService
import xc.l_2

class LiveStreamRepository(private val liveStreamService: PushNotificationService) :
    BadgeSource {

    override fun observeBadgeCount(): l_2<List<Int>> {
        return liveStreamService.getPushNotifications()
            .map { LiveStreamResponseMapper.mapResponse(it) }
            .mapObservableErrors()
    }
}
