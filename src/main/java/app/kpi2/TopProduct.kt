package app.kpi2

/** One row of the top-selling products list; [product] is the product's name, [revenue] its revenue. */
data class TopProduct(val product: String, val revenue: Double = 0.0)
