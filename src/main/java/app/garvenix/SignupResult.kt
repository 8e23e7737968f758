package app.garvenix

import app.kpi2.Result2

/**
 * Outcome of the sign-up call after ResponseMapper: Success with the mapped user data, or a
 * Failure whose HTTP error body went through the error mapper.
 */
typealias SignupResult = Result2
