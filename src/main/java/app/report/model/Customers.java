/*
 * Immutable wrapper around one int customer count; equality and hash depend only on that count.
 */
package app.report.model;

public final class Customers {
    private final int count;

    public Customers(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Customers) {
                Customers other = (Customers)o;
                // Exact int equality; there is no lower bound, so a count of -1 is stored and
                // compared as is.
                return this.count == other.count;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Returns the count itself, so Customers(42) hashes to 42.
        return Integer.hashCode(this.count);
    }

    @Override
    public String toString() {
        return "Customers(count=" + this.count + ")";
    }
}
