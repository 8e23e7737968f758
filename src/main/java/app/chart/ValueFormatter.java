/*
 * Base formatter for chart labels: the axis, point, bar and axis-entry methods all route through
 * format, whose default is String.valueOf, so a subclass that overrides format alone changes every
 * label.
 */
package app.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {
    public String getFormattedValue(float value, AxisBase axisBase) {
        return format(value);
    }

    public String getPointLabel(Entry entry) {
        return format(entry.getY());
    }

    public String getAxisLabel(float value, Entry entry) {
        return format(value);
    }

    public String format(float value) {
        return String.valueOf(value);
    }

    public String getBarLabel(BarEntry barEntry) {
        return format(barEntry.getY());
    }
}
