package app.system

import xc.l_2
import retrofit2.http.GET

/**
 * No parameters; the ranking scope is decided server-side.
 */
interface LeaderboardService {
    @GET("api/leaderboard/ranking")
    fun getLeaderboardRanking(): l_2<*>
}
