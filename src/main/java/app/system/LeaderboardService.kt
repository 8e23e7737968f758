/*
 * Fetches the leaderboard ranking with no parameters, emitted once as a typed LeaderboardResponse.
 */
package app.system

import analytics.LeaderboardResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface LeaderboardService {
    @GET("api/leaderboard/ranking")
    fun getLeaderboardRanking(): Observable<LeaderboardResponse>
}
