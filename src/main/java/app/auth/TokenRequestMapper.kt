package app.auth

import request.GoalRequest

/**
 * Passes revenue, average order value and time period positionally, in that order.
 */
fun GoalRequest.toTokenRequest(): RevenueGoalBody =
    RevenueGoalBody(
        yearlyRevenueLimit,
        aovAmount,
        timePeriod
    )
