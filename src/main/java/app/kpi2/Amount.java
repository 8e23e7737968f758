/*
 * Immutable holder for a single double amount, fixed at construction.
 */
package app.kpi2;

public final class Amount {
   private final double value;

   public Amount(double value) {
      this.value = value;
   }

   public final double getValue() {
      return this.value;
   }
}
