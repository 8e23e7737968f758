/*
 * Fetches the leaderboard ranking, turns each reply into a list of leaderboard items through
 * LeaderboardResponseMapper and passes errors through mapObservableErrors.
 */
package app.garvenix

import app.data.NotificationSource
import app.kpi2.LeaderboardItem
import app.network2.mapObservableErrors
import app.system.LeaderboardService
import io.reactivex.rxjava3.core.Observable

class LeaderboardRepository(private val leaderboardService: LeaderboardService) : NotificationSource {
    override fun observeNotifications(): Observable<List<LeaderboardItem>> {
        return leaderboardService.getLeaderboardRanking()
            .map { LeaderboardResponseMapper.mapResponse(it) }
            .mapObservableErrors()
    }
}
