/*
 * Immutable wrapper around one double percentage, with equality and hashing based only on that
 * value.
 */
package app.report.model;

public final class CancellationRate {
    private final double percents;

    public CancellationRate(double percents) {
        this.percents = percents;
    }

    public final double getPercents() {
        return percents;
    }

    @Override
    public boolean equals(Object o) {
        // Uses Double.compare, not ==: new CancellationRate(0.0) is not equal to new
        // CancellationRate(-0.0), yet two NaN rates are equal.
        if (this != o) {
            if (o instanceof CancellationRate) {
                CancellationRate other = (CancellationRate)o;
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
        // Example output: CancellationRate(percents=12.5) for a rate built with 12.5.
        return "CancellationRate(percents=" + this.percents + ")";
    }
}
