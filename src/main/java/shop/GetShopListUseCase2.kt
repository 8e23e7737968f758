package shop

import app.data.ChatRepository
import app.kpi2.Result2

/** Shops of the signed-in user; the data of a success is a ShopListResult. */
class GetShopListUseCase2(private val shopRepository: ChatRepository) {
    /**
     * invoke lets callers write useCase(). It throws if observeChats returns no Result2.
     */
    suspend operator fun invoke(): Result2 = shopRepository.observeChats() as Result2
}
