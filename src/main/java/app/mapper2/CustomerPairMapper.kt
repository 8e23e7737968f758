package app.mapper2

import analytics.CustomerPairDto
import analytics.ShopAudienceDto
import app.garvenix.readAs
import app.kpi2.LabeledValue
import app.kpi2.TitledValue
import app.kpi2.CountValue
import app.mapper.Mapper

class CustomerPairMapper : Mapper<Any?, Any?> {
    /**
     * The current item becomes first and the previous item becomes second.
     */
    fun map(data: CustomerPairDto): Pair<CountValue, CountValue> {
        val customerDataMapper = CustomerDataMapper()
        return Pair(
                first = customerDataMapper.toDomain(data.currentItem),
                second = customerDataMapper.toDomain(data.previousItem)
        )
    }

    /**
     * The shop audience payload ({by_amount, by_purchase, active_buyers_count}) becomes its two
     * groupings: by purchases first, by amount second.
     */
    fun map(data: ShopAudienceDto): Pair<List<LabeledValue>, List<TitledValue>> {
        val byPurchase = data.byPurchase.orEmpty()
        val byAmount = data.byAmount.orEmpty()
        // Every row carries the sum of its grouping's counts as its total, as for the vendor's audience.
        return Pair(
                first = byPurchase.map { LabeledValue(it.key, it.value, byPurchase.values.sum()) },
                second = byAmount.map { TitledValue(it.key, it.value, byAmount.values.sum()) }
        )
    }

    override fun map(from: Any?): Any? = if (from is CustomerPairDto) map(from) else map(from!!.readAs<ShopAudienceDto>())
}
