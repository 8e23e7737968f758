package analytics;

import app.kpi.KpiData;
import app.kpi2.PayoutMetric;
import json.JsonKey;

/**
 * Sales totals for the same five periods as RevenueSummaryDto.
 */
public final class SalesSummaryDto implements KpiData {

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
     * All five arguments are doubles, so the order must match PayoutMetric by hand.
     */
    public final PayoutMetric toDomain() {
        return new PayoutMetric(today, week, month, year, total);
    }
}
