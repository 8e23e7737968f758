package app.customer

import customer.model.CustomerStatus

/** The matrix rows' type key: one per customer status, in the API's spelling. */
enum class LifetimeMatrixType(val type: String, val status: CustomerStatus) {
    /**
     * Each status appears exactly once, so a status maps back to a single type.
     */
    VIP("vip", CustomerStatus.VIP),
    ACTIVE("active", CustomerStatus.ACTIVE),
    LAPSED("lapsed", CustomerStatus.LAPSED),
    INACTIVE("inactive", CustomerStatus.INACTIVE)
}
