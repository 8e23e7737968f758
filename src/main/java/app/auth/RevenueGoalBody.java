/*
 * Immutable Gson body for a revenue goal, with snake_case JSON names set through SerializedName.
 * The fields are boxed, so any of them may be null; with Gson's default settings, null fields are
 * left out of the JSON.
 */
package app.auth;

import com.google.gson.annotations.SerializedName;

public final class RevenueGoalBody {

	@SerializedName("amount")
	private final Double amount;

	@SerializedName("average_order_amount")
	private final Double averageOrderAmount;
	@SerializedName("time_period_type")
	private final Integer timePeriodType;

	public RevenueGoalBody(Double amount, Double averageOrderAmount,  Integer timePeriodType) {
		this.amount = amount;
		this.averageOrderAmount = averageOrderAmount;
		this.timePeriodType = timePeriodType;
	}
}
