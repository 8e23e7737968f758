/*
 * Immutable value holding one double payout amount, with equality, hashing and text form taken
 * from that field.
 */
package app.report.model;

public final class Payouts {
    private final double amount;

    public Payouts(double amount) {
        this.amount = amount;
    }

    public final double getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        // Falls through to Double.compare for other Payouts, so NaN amounts compare equal and
        // signed zeros do not.
        if (this != o) {
            if (o instanceof Payouts) {
                Payouts other = (Payouts)o;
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
        // Matches the equality rule, so equal payouts always share a hash code.
        return Double.hashCode(this.amount);
    }

    @Override
    public String toString() {
        return "Payouts(amount=" + this.amount + ")";
    }
}
