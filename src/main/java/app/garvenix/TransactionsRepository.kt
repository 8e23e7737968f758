/*
 * Supplies transaction data in two ways. One is an Rx stream of transaction goals, each read into
 * the mapper's input type and converted to Revenue. The other is a suspend fetch of daily
 * transactions from a URL and token built from an Identity, mapped to Result2.
 */
package app.garvenix

import app.data.UploadSource
import app.kpi2.Identity
import app.kpi2.Result2
import app.kpi2.Revenue
import app.mapper.ResponseAmountMapper
import app.mapper.ResponseMapper
import app.order.constants.AnalyticsRequestBuilder
import app.order.constants.ApiRoute
import app.system.SyncService
import io.reactivex.rxjava3.core.Observable

class TransactionsRepository(
    private val revenueMapper: ResponseAmountMapper,
    private val transactionsService: SyncService,
    private val transactionsDaily2Mapper: ResponseMapper
) : UploadSource {
    override fun observeUploads(): Observable<Revenue> {
        return transactionsService.getTransactionGoals()
            .map {
                revenueMapper.toDomain(it.readAs())
            }
    }

    override suspend fun uploadFile(key: Identity): Result2 {
        val (url, token) = with(AnalyticsRequestBuilder.defaultFormatter) {
            buildUrl(key, ApiRoute.DailyTransactions) to formatToken(key.tokenContainer.token)
        }

        val data = transactionsService.fetchDailyTransactions(url, token)
        return transactionsDaily2Mapper.mapResponse(data)
    }
}
