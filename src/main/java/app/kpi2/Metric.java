/*
 * Abstract type exposing one double value for subclasses to supply.
 */
package app.kpi2;

public abstract class Metric{
   public abstract double getValue();
}
