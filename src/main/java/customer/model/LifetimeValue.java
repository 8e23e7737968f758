/*
 * Holds one double and compares instances by it, with hashCode and toString built on the same
 * value.
 */
package customer.model;

/**
 * Immutable wrapper that expresses the customer's lifetime value.
 */
public final class LifetimeValue {
  private final double value;

  public LifetimeValue(double value) {
    this.value = value;
  }

  public final double getValue() {
    return this.value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof LifetimeValue)) {
      return false;
    } else {
      LifetimeValue other = (LifetimeValue)o;
      // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
      // Double.hashCode.
      return Double.compare(this.value, other.value) == 0;
    }
  }

  @Override
  public int hashCode() {
    return Double.hashCode(this.value);
  }

  @Override
  public String toString() {
    return "CustomerLifetimeValue(value=" + this.value + ")";
  }
}
