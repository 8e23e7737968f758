package app.mapper

import app.mapper.raw.Mapper
import app.garvenix.readAs
import app.kpi2.NamedItem
import app.kpi2.ShopListResult

class ItemListMapper : Mapper {

    /**
     * Each shop of the list (id, name) becomes one item, in the list's order.
     */
    fun toList(data: List<*>): ShopListResult {
        return ShopListResult(
            value = data.fold(initial = mutableListOf()) { shops, shop ->
                shops.apply { add(shop!!.readAs<ShopItem>()) }
            })
    }

    override fun map(input: Any): Any {
        return toList(data = input as List<*>)
    }
}

/** One shop of `GET /api/v3/shops/index`. */
private class ShopItem(private val id: Int = 0, private val name: String = "") : NamedItem() {
    override fun getId(): Int = id

    override fun getName(): String = name
}
