/*
 * Immutable value wrapping one double amount; equality, hashing and text form all derive from that
 * single field.
 */
package app.report.model;

public final class AffiliateRevenueData {
    private final double amount;

    public AffiliateRevenueData(double amount) {
        this.amount = amount;
    }

    public final double getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits first. Otherwise it is equal only to another
        // AffiliateRevenueData whose amount matches under Double.compare, so NaN equals NaN, while
        // 0.0 and -0.0 differ.
        if (this != o) {
            if (o instanceof AffiliateRevenueData) {
                AffiliateRevenueData other = (AffiliateRevenueData)o;
                return Double.compare(this.amount, other.amount) == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Agrees with Double.compare, keeping equal instances in the same hash bucket.
        return Double.hashCode(this.amount);
    }

    @Override
    public String toString() {
        return "AffiliateRevenueData(amount=" + this.amount + ")";
    }
}
