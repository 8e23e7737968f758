/*
 * Formatter like FixedDecimalFormatter, except that the number of fraction digits can be changed
 * later; setDecimalPlaces rebuilds the DecimalFormat, and the constructor goes through it.
 */
package app.chart;

import java.text.DecimalFormat;

public class MutableDecimalFormatter extends ValueFormatter {
    protected DecimalFormat formatter;
    protected int decimalPlaces;

    public MutableDecimalFormatter(int decimalPlaces) {
        setDecimalPlaces(decimalPlaces);
    }

    @Override // app.chart.ValueFormatter
    public String format(float value) {
        return this.formatter.format(value);
    }

    /**
     * Replaces formatter with a new instance, so values formatted afterwards use the new count;
     * e.g. 3 gives the pattern suffix ".000".
     */
    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        StringBuffer stringBuffer = new StringBuffer();
        for (int num = 0; num < decimalPlaces; num++) {
            if (num == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        this.formatter = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }
}
