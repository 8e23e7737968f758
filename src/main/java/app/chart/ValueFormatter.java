package app.chart;

import chartaxis.ChartAxis;
import chartdata.BarChartEntry;
import chartdata.ChartEntry;

/**
 * Base formatter; every label hook calls format, so overriding format alone changes all labels.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value, ChartAxis axisBase) {
        return format(value);
    }

    public String getPointLabel(ChartEntry entry) {
        return format(entry.getValue());
    }

    public String getAxisLabel(float value, ChartEntry entry) {
        return format(value);
    }

    /**
     * Default output is the plain float text, for example 1.5 gives "1.5".
     */
    public String format(float value) {
        return String.valueOf(value);
    }

    public String getBarLabel(BarChartEntry barEntry) {
        return format(barEntry.getValue());
    }
}
