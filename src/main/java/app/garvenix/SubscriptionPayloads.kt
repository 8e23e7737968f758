package app.garvenix

import app.kpi2.Identity
import app.kpi2.Result2
import app.period.DateRange
import app.provider.AltSingleValueWrapMapper
import app.provider.DoubleValueWrapMapper
import app.provider.SingleValueWrapMapper
import app.provider.StringMapToDoubleMapper
import app.system.SubscriptionService
import data.mapper.UsageComparisonMapper
import performance.dto.AltSingleValueDto
import performance.dto.PeriodicalDTO
import performance.dto.SingleValueDto
import performance.dto.StringValueDto
import performance.dto.SubscriptionRevenueChartDTO

// The subscription streams emit the current/previous payload of one KPI; mapping one means
// mapping both sides into a comparison pair. The untyped payloads are read into their DTO first.

internal fun SingleValueWrapMapper.map(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<SingleValueDto>>())

/**
 * Each wrap mapper reads its own DTO. Gson ignores JSON fields the DTO lacks, so a payload read
 * with the wrong DTO gives default values rather than an error.
 */
internal fun AltSingleValueWrapMapper.map(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<AltSingleValueDto>>())

/**
 * DoubleValueWrapMapper reads StringValueDto sides, the same DTO that DoubleValueSeriesMapper
 * takes.
 */
internal fun DoubleValueWrapMapper.map(payload: Any): AnyComparisonPair =
    toModel(payload.readAs<PeriodicalDTO<StringValueDto>>())

/**
 * This takes the typed DTO, so no Gson read happens here. An untyped payload has to be read with
 * readAs before it is passed in.
 */
internal fun StringMapToDoubleMapper.map(payload: PeriodicalDTO<SubscriptionRevenueChartDTO>): AnyComparisonPair =
    toModel(payload)

/** The day range as the comparison query map the subscription endpoints read. */
internal fun UsageComparisonMapper.toComparisonMap(period: DateRange): Map<String, String> = map(period)

// The identity's token, read the way the subscription loaders spell it.

internal fun Identity.getTokenContainer(): Identity.TokenContainer = tokenContainer

/**
 * Returns the bare token, the same value the accessToken property gives. No prefix is added here.
 */
internal fun Identity.TokenContainer.getToken(): String = token

// The URL-based fetches under the argument names the subscription loaders pass: the request
// URL, its Authorization value and the period query.

internal suspend fun SubscriptionService.fetchSubscriptionsFromUrl(
    apiRoot: String, signature: String, periodsQueryMap: Map<String, String>
): Result2 = fetchSubscriptionsFromUrl(apiRoot, signature, periodsQueryMap)

internal suspend fun SubscriptionService.fetchChurnRateFromUrl(
    apiRoot: String, signature: String, periodsQueryMap: Map<String, String>
): Result2 = fetchChurnRateFromUrl(apiRoot, signature, periodsQueryMap)

internal suspend fun SubscriptionService.fetchLostSubscriptionsFromUrl(
    apiRoot: String, signature: String, periodsQueryMap: Map<String, String>
): Result2 = fetchLostSubscriptionsFromUrl(apiRoot, signature, periodsQueryMap)

internal suspend fun SubscriptionService.fetchActiveTrialsFromUrl(
    apiRoot: String, signature: String, periodsQueryMap: Map<String, String>
): Result2 = fetchActiveTrialsFromUrl(apiRoot, signature, periodsQueryMap)

internal suspend fun SubscriptionService.fetchActiveSubscriptionsFromUrl(
    apiRoot: String, signature: String, periodsQueryMap: Map<String, String>
): Result2 = fetchActiveSubscriptionsFromUrl(apiRoot, signature, periodsQueryMap)

internal suspend fun SubscriptionService.fetchSubscriptionRevenueFromUrl(
    apiRoot: String, signature: String, periodsQueryMap: Map<String, String>
): Result2 = fetchSubscriptionRevenueFromUrl(apiRoot, signature, periodsQueryMap)
