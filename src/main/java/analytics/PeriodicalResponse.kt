package analytics

/**
 * GET api/affiliates/top_affiliates for a start and end date: one column per field, row i of every
 * column is the affiliate ranked i+1 by revenue in the period: [dates] their names, [impressions]
 * the units they sold, [carts] the net revenue (less commission) and [purchases] the commission of those sales.
 */
class PeriodicalResponse(
    val dates: List<String>,
    val impressions: List<Int>,
    val carts: List<Double>,
    val purchases: List<Double>
)
