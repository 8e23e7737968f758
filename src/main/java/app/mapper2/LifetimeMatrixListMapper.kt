package app.mapper2

import app.customer.LifetimeMatrix
import app.garvenix.readAs
import data.mapper.DayPairFromDtoMapper
import performance.dto.LifetimeMatrixDto

class LifetimeMatrixListMapper(
        private val customersLifetimeMatrixItemMapper: LifetimeMatrixMapper
) : DayPairFromDtoMapper<Any?, Any?>() {

    /**
     * Maps every item and keeps the order; an empty input gives an empty list.
     */
    fun map(data: List<LifetimeMatrixDto>): List<LifetimeMatrix> =
            data.map { customersLifetimeMatrixItemMapper.map(it) }

    /**
     * The rows may come as Gson's untyped tree (the shop service); they are read into
     * LifetimeMatrixDto first.
     */
    override fun map(from: Any?): Any? = map(from!!.readAs<Array<LifetimeMatrixDto>>().toList())
}
