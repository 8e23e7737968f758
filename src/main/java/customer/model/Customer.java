package customer.model;

/**
 * A customer together with its metrics and status.
 */
public abstract class Customer {

    public abstract int getAge();

    public abstract int getOrderCount();

    public abstract double getSpend();

    public abstract double getAverageOrderValue();

    public abstract double getChurnRisk();

    public abstract boolean isActive();

    /**
     * Returns the current status of the customer.
     *
     * @return the status
     */
    public abstract CustomerStatus getStatus();

    /**
     * This is the only mutator declared here; every other member is a read-only accessor.
     */
    public abstract void setActive(boolean active);
}
