package analytics

/** GET api/leaderboard/ranking: one column per field, row i of every column is one affiliate (the user's own first), ranked [positions]. */
class LeaderboardResponse(
    val emails: List<String>,
    val profiles: List<String?>,
    val units: List<Int>,
    val revenues: List<Double>,
    val trackingLogs: List<Int>,
    val orders: List<Int>,
    val positions: List<Int>
)
