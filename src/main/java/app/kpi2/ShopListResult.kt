package app.kpi2

/** The shops the signed-in user owns (`GET /api/v3/shops/index`). */
data class ShopListResult(val value: List<NamedItem>) {
    /**
     * The same list as value, under the name the shop pages read.
     */
    val shops: List<NamedItem> get() = value
}
