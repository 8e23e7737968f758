/*
 * Converts one LifetimeMatrixDto into a LifetimeMatrix, resolving its type value to a
 * LifetimeMatrixType and copying the remaining fields unchanged.
 */
package app.mapper2

import app.customer.LifetimeMatrix
import app.customer.LifetimeMatrixType
import data.mapper.DayPairFromDtoMapper
import performance.dto.LifetimeMatrixDto

class LifetimeMatrixMapper : DayPairFromDtoMapper<Any?, Any?>() {
    /**
     * Scans the enum constants in declaration order and takes the first one whose type equals the
     * DTO's, so duplicate type values resolve to the earlier constant.
     */
    fun map(data: LifetimeMatrixDto): LifetimeMatrix {
        // Unknown types fall back to ACTIVE
        val type = LifetimeMatrixType.values().firstOrNull { it.type == data.type }
                ?: LifetimeMatrixType.ACTIVE
        return LifetimeMatrix(type, data.value, data.customers, data.averageCustomerLifespan, data.averageTimeBetweenOrders, data.averagePurchaseFrequency)
    }

    override fun map(from: Any?): Any? = map(from as LifetimeMatrixDto)
}
