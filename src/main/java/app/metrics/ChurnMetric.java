/*
 * Immutable value type holding one churn rate, with value-based equality, hashing and a
 * "ChurnRate(churnRate=…)" string.
 */
package app.metrics;

public final class ChurnMetric {
	
	private final double churnRate;
	
	public ChurnMetric(double churnRate) {
		this.churnRate = churnRate;
	}
	
	public final double getChurnRate() {
		return this.churnRate;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ChurnMetric)) return false;
		
		final ChurnMetric that = (ChurnMetric) o;
		// Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
		// Double.hashCode.
		return Double.compare(this.churnRate, that.churnRate) == 0;
	}
	
	@Override
	public int hashCode() {
		return Double.hashCode(churnRate);
	}
	
	@Override
	public String toString() {
		return "ChurnRate(churnRate=" + this.churnRate + ')';
	}
	
}
