package analytics

private typealias Dto = GoalProgressDto

/**
 * The DTO under ProgressData's names: current, previous and target are the day counts since the
 * goal started, till it ends and till the year ends, label the currency, stats the revenue goal.
 */
fun GoalProgressDto(current: Int?, previous: Int?, target: Int?, label: String?, stats: OrderStatsDto?): GoalProgressDto =
    Dto(current, previous, target, label, stats)
