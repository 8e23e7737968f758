package performance.dto

import com.google.gson.annotations.SerializedName

/**
 * One lifetime-matrix row: the customer status type, its customers' average lifetime value as a
 * decimal string, how many customers it holds, their average lifespan and time between orders
 * (days) and their average number of purchases.
 */
data class LifetimeMatrixDto(
    val type: String,
    val value: String,
    val customers: Int = 0,
    @SerializedName("average_customer_lifespan") val averageCustomerLifespan: Double = 0.0,
    @SerializedName("average_time_between_orders") val averageTimeBetweenOrders: Double = 0.0,
    @SerializedName("average_purchase_frequency") val averagePurchaseFrequency: Double = 0.0
)
