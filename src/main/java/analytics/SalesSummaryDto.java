package analytics;

import app.kpi.KpiData;
import app.kpi2.PayoutMetric;
import com.google.gson.annotations.SerializedName;

public final class SalesSummaryDto implements KpiData {

    @SerializedName("today")
    private final double today;

    @SerializedName("week")
    private final double week;

    @SerializedName("month")
    private final double month;

    @SerializedName("year")
    private final double year;

    @SerializedName("total")
    private final double total;

    public SalesSummaryDto(
            double today,
            double week,
            double month,
            double year,
            double total
    ) {
        this.today = today;
        this.week = week;
        this.month = month;
        this.year = year;
        this.total = total;
    }

    /**
     * All five values are doubles passed by position, so this order must follow PayoutMetric's
     * constructor; a swap would still compile and move figures between periods.
     */
    public final PayoutMetric toDomain() {
        return new PayoutMetric(today, week, month, year, total);
    }
}
