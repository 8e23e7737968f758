package app.kpi2

/** One row of the top-selling products list; [product] is the product's name. */
data class TopProduct(val product: String)
