package app.customer

/** One matrix row: a customer group and its average lifetime value as the API sends it. */
data class LifetimeMatrix(val type: LifetimeMatrixType, val value: String)
