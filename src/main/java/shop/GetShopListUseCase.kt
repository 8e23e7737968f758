package shop

import app.data.ChatRepository
import app.kpi2.Identity
import app.kpi2.Result2

/** Shops of the user behind a widget identity; the data of a success is a ShopListResult. */
class GetShopListUseCase(private val shopRepository: ChatRepository) {
    /**
     * Throws ClassCastException if createChat returns anything but a Result2.
     */
    suspend fun execute(identity: Identity): Result2 = shopRepository.createChat(identity) as Result2
}
