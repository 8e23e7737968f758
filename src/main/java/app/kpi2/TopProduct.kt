package app.kpi2

/**
 * One row of the top-selling products list; [product] is the product's name, [revenue] and [units] its sales in the
 * period and [share] its part of all listed products' revenue, in percent.
 */
data class TopProduct(val product: String, val revenue: Double, val units: Int, val share: Double)
