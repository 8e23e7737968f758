package analytics;

import app.kpi.KpiData;
import app.kpi2.BrivoBex;
import com.google.gson.annotations.SerializedName;

/**
 * Revenue totals for today, week, month, year and all time.
 */
public final class RevenueSummaryDto implements KpiData {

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

    public RevenueSummaryDto(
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
     * The constructor order today, week, month, year, total must match BrivoBex, because
     * all five are doubles and a swap would still compile.
     */
    public final BrivoBex toDomain() {
        return new BrivoBex(today, week, month, year, total);
    }
}
