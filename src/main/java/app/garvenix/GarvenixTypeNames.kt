package app.garvenix

import app.kpi2.Identity
import app.kpi2.Result2

// Names some repositories here import their types by.

/** A comparison pair of any value type, as the comparison streams emit it. */
typealias AnyComparisonPair = comparison.ComparisonPair<*>

/** DataResponseMapper named with the payload type it is meant for; the mapper itself is untyped. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias DataResponseMapperOf<T> = app.mapper.DataResponseMapper

/** DataResponseMapper named with its input and output types; the mapper itself is untyped. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias DataResponseMapperFor<F, T> = app.mapper.DataResponseMapper

/** The OAuth access token is the container's token. */
internal val Identity.TokenContainer.accessToken: String
    get() = token

/** What the URL-based fetches return once their mapper has run. */
typealias Response = app.kpi2.Result2

/** ResponseMapper named with its input and output types; the mapper itself is untyped. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ResponseMapperFor<F, T> = app.mapper.ResponseMapper

/** ResponseMapper's call under the argument name some repositories pass it by. */
internal fun app.mapper.ResponseMapper.mapResponse(response: Result2): Result2 = mapResponse(data = response)
