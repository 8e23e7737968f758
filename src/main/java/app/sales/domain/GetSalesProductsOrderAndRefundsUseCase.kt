package app.sales.domain

import app.data.ChatRepository
import app.kpi2.Result2
import app.period.PeriodRange
import app.shop.model.ShopSalesProductsAndRefunds
import shop.ShopResult

/** Loads one shop's units sold, average order value and refunds for the period and the one before it. */
class GetSalesProductsOrderAndRefundsUseCase(private val shopRepository: ChatRepository) {
    suspend fun getSalesProductsOrderAndRefunds(period: PeriodRange, page: Int): ShopResult<ShopSalesProductsAndRefunds> =
        ShopResult(shopRepository.loadMessages(period, page) as Result2)
}
