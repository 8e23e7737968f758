package app.auth

import request.GoalRequest

/**
 * Passes email, password and grant type positionally, in that order.
 */
fun GoalRequest.toTokenRequest(): GoalRequestDto =
    GoalRequestDto(
        email,
        password,
        grantType
    )
