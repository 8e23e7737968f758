package performance.dto

import mc.c_2

/**
 * Each rate holds shop and checkout figures, each for two periods.
 */
data class ShopPerformanceRatesWithViewsDTO(
    @c_2("cancellation_rate")
    val cancellationRate: ShopCheckoutDTO,
    @c_2("conversion_rate")
    val conversionRate: ShopCheckoutDTO,
    @c_2("total_page_views")
    val totalPageViews: ShopCheckoutDTO
)
