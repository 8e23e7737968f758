/*
 * Immutable wrapper around one double percentage value, compared and hashed by that value only.
 */
package app.report.model;

public final class ConversionRate {
    private final double percents;

    public ConversionRate(double percents) {
        this.percents = percents;
    }

    public final double getPercents() {
        return percents;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another ConversionRate with the same value under Double.compare; for
        // example, 2.5 equals 2.5 but 0.0 does not equal -0.0.
        if (this != o) {
            if (o instanceof ConversionRate) {
                ConversionRate other = (ConversionRate)o;
                return Double.compare(this.percents, other.percents) == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.percents);
    }

    @Override
    public String toString() {
        // Renders as ConversionRate(percents=2.5) for a value of 2.5.
        return "ConversionRate(percents=" + this.percents + ")";
    }
}
