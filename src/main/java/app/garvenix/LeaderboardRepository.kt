package app.garvenix

import app.data.NotificationSource
import app.network2.mapObservableErrors
import app.system.LeaderboardService
import xc.l_2

class LeaderboardRepository(private val leaderboardService: LeaderboardService) : NotificationSource {
    override fun observeNotifications(): l_2<List<Int>> {
        return leaderboardService.getLeaderboardRanking()
            .map { LeaderboardResponseMapper.mapResponse(it) }
            .mapObservableErrors()
    }
}
