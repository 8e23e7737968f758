package app.common.util;

import app.ui.dropdown.Trend;
import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Builds a percentage plus trend pair comparing value against fromValue, with fixed results for
 * equal values and a zero base.
 */
public abstract class PercentChange {
    public static final Pair computeChange(int value, int fromValue) {
        Trend trend;
        // Measured as 100 minus the ratio, so value 80 from 100 gives 20.0 and value 150 from 100
        // gives -50.0; a zero base yields 0.0 here. The trend follows value against fromValue.
        double percentChange = isZero(fromValue) ? 0.0 : 100.0 - ((value * 100.0) / fromValue);
        if (value == fromValue) {
            Double change = (0.0d);
            trend = Trend.STABLE;
            percentChange = change;
        } else if (isZero(fromValue) && isPositive(value)) {
            Double change = (Double.valueOf(100.0d));
            trend = Trend.POSITIVE;
            percentChange = change;
        } else if (value > fromValue) {
            Double change = (Double.valueOf(Math.abs(percentChange)));
            trend = Trend.POSITIVE;
            percentChange = change;
        } else {
            // A fall is reported as a negative change, as changeWithDirection does: 80 from 100 gives -20.0.
            Double change = (-Math.abs(percentChange));
            trend = Trend.NEGATIVE;
            percentChange = change;
        }
        return TuplesKt.to(percentChange, trend);
    }

    public static final Pair compute(int value, int fromValue) { return computeChange(value, fromValue); }

    /** True while the current value is still zero, i.e. shown in grey. */
    public static final boolean isInitial(int value) { return isZero(value); }

    public static final boolean indicatorFor(Integer value) { return isNullOrZero(value); }

    public static final boolean isPositive(int value) {
        return value > 0;
    }

    public static final boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Treats a missing value the same as zero.
     */
    public static final boolean isNullOrZero(Integer integer) {
        return integer == null || isZero(integer.intValue());
    }
}
