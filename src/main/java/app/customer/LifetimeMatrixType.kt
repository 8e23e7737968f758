package app.customer

/** Customer groups of the lifetime-value matrix, by the API's type key. */
enum class LifetimeMatrixType(val type: String) {
    ACTIVE("active"),
    INACTIVE("inactive"),
    NEW("new")
}
