/*
 * Immutable holder for a single double percent, fixed at construction.
 */
package app.kpi2;

public final class Percent{
   private final double value;

   public Percent(double value){
      this.value = value;
   }

   public final double getValue(){
      return this.value;
   }
}
