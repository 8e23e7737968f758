/*
 * Immutable value type wrapping a subscription count. Equality and hashing use only the count,
 * e.g. count 5 hashes to 5 and prints "SubscriptionsCount(count=5)".
 */
package app.metrics;

public final class SubscriptionMetric {
	
	private final int count;
	
	public SubscriptionMetric(int count) {
		this.count = count;
	}
	
	public final int getCount() {
		return this.count;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SubscriptionMetric)) return false;
		
		final SubscriptionMetric that = (SubscriptionMetric) o;
		return this.count == that.count;
	}
	
	@Override
	public int hashCode() {
		return this.count;
	}
	
	@Override
	public String toString() {
		return "SubscriptionsCount(count=" + this.count + ')';
	}
	
}
