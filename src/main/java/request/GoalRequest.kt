package request

/** A revenue goal as entered on the goal screen; timePeriod is the time-period type id. */
data class GoalRequest(val yearlyRevenueLimit: Double?, val aovAmount: Double?, val timePeriod: Int?)
