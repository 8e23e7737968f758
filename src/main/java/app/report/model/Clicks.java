/*
 * Immutable wrapper around one int click count; two instances are equal exactly when their counts
 * match.
 */
package app.report.model;

public final class Clicks {
    private final int count;

    public Clicks(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Clicks) {
                Clicks other = (Clicks)o;
                // Plain int comparison with no range check, so negative counts are accepted and
                // compared like any other.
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
        // Integer.hashCode returns the value itself, so Clicks(7).hashCode() is 7.
        return Integer.hashCode(this.count);
    }

    @Override
    public String toString() {
        return "Clicks(count=" + this.count + ")";
    }
}
