/*
 * Abstract accessors for a double expected value and an int day horizon.
 */
package customer.model;

public abstract class ValuePoint {

    public abstract double expectedValue();

    public abstract int horizonDays();
}
