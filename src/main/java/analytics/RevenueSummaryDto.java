package analytics;

import app.kpi.KpiData;
import app.kpi2.BrivoBex;
import json.JsonKey;

/**
 * Revenue totals for today, week, month, year and all time.
 */
public final class RevenueSummaryDto implements KpiData {

    @JsonKey("today")
    private final double today;

    @JsonKey("week")
    private final double week;

    @JsonKey("month")
    private final double month;

    @JsonKey("year")
    private final double year;

    @JsonKey("total")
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
