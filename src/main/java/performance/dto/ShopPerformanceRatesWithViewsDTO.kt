/*
 * Gson-mapped rates payload with cancellation rate, conversion rate and total page views, each
 * split by shop and checkout and by period.
 */
package performance.dto

import com.google.gson.annotations.SerializedName

data class ShopPerformanceRatesWithViewsDTO(
    @SerializedName("cancellation_rate")
    val cancellationRate: ShopCheckoutDTO<CancellationDto>,
    @SerializedName("conversion_rate")
    val conversionRate: ShopCheckoutDTO<ConversionDto>,
    @SerializedName("total_page_views")
    val totalPageViews: ShopCheckoutDTO<PageViewsDto>
)
