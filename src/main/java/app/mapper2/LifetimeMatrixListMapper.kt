package app.mapper2

import app.customer.LifetimeMatrix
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
     * The element type is not checked here, so a wrong element fails later.
     */
    @Suppress("UNCHECKED_CAST")
    override fun map(from: Any?): Any? = map(from as List<LifetimeMatrixDto>)
}
