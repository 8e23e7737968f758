/*
 * Immutable value holding one double earning, with equals, hashCode and toString derived from that
 * field alone.
 */
package app.report.model;

public final class ClicksEarning {
    private final double earning;

    public ClicksEarning(double earning) {
        this.earning = earning;
    }

    public final double getEarning() {
        return earning;
    }

    @Override
    public boolean equals(Object o) {
        // Same object returns true at once. A different type returns false. Otherwise
        // Double.compare decides, so 0.0 and -0.0 earnings are unequal.
        if (this != o) {
            if (o instanceof ClicksEarning) {
                ClicksEarning other = (ClicksEarning)o;
                return Double.compare(this.earning, other.earning) == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with the Double.compare equality above, as hash-based collections require.
        return Double.hashCode(this.earning);
    }

    @Override
    public String toString() {
        return "ClicksEarning(earning=" + this.earning + ")";
    }
}
