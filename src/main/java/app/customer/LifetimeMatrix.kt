package app.customer

import customer.model.Customer
import customer.model.CustomerStatus

/**
 * One matrix row, the customers of one status: [value] is their average lifetime value as the API
 * sends it, [customers] how many they are, with their average lifespan and time between orders in
 * days and their average number of purchases. The row is shown by its count (the matrix figure);
 * the averages make its detail list. [isActive] is whether the row is expanded.
 */
data class LifetimeMatrix(
    val type: LifetimeMatrixType,
    val value: String,
    val customers: Int = 0,
    val lifespanDays: Double = 0.0,
    val daysBetweenOrders: Double = 0.0,
    val purchaseFrequency: Double = 0.0
) : Customer() {
    /**
     * This is not a constructor property, so equals, hashCode, toString and copy leave it out. A
     * copy starts collapsed.
     */
    private var expanded = false

    override fun getStatus(): CustomerStatus = type.status

    /**
     * The Customer getters carry the row's figures. Churn risk is the count, order count the
     * lifespan, age the days between orders, average order value the purchase frequency.
     */
    override fun getChurnRisk(): Double = customers.toDouble()

    /**
     * Math.round rounds half up, e.g. 12.5 days gives 13 and 12.4 gives 12.
     */
    override fun getOrderCount(): Int = Math.round(lifespanDays).toInt()

    override fun getAge(): Int = Math.round(daysBetweenOrders).toInt()

    override fun getAverageOrderValue(): Double = purchaseFrequency

    /**
     * Text that doesn't parse as a number, e.g. empty or "1,234.5", counts as 0.0.
     */
    override fun getSpend(): Double = value.toDoubleOrNull() ?: 0.0

    override fun isActive(): Boolean = expanded

    override fun setActive(active: Boolean) {
        expanded = active
    }
}
