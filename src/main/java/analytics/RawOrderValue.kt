package analytics

import com.google.gson.annotations.SerializedName

/** A raw order-value payload, read by RawOrderValueMapper. */
class RawOrderValue {
    /** GET api/orders/average_order: the average order amount of the user's paid orders. */
    @SerializedName("average_order")
    val averageOrder: Double? = null

    /** The average order amount set as goal, 0 without a goal. */
    @SerializedName("average_order_goal")
    val averageOrderGoal: Double? = null
}
