/*
 * ValueFormatter whose DecimalFormat is fixed at construction to exactly decimalPlaces fraction
 * digits, with digit grouping.
 */
package app.chart;

import java.text.DecimalFormat;

public class FixedDecimalFormatter extends ValueFormatter {
    protected DecimalFormat formatter;
    protected int decimalPlaces;

    public FixedDecimalFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        StringBuffer stringBuffer = new StringBuffer();
        // The point is added only before the first zero, so 2 gives ".00", 0 or a negative count
        // gives no fraction, and 1234.5 formats as 1,234.50 in an English locale.
        for (int num = 0; num < decimalPlaces; num++) {
            if (num == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        this.formatter = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }

    @Override
    public String format(float value) {
        return this.formatter.format(value);
    }

    public int getDecimalPlaces() {
        return this.decimalPlaces;
    }
}
