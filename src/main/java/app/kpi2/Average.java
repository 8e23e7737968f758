/*
 * Immutable holder for a single double average, fixed at construction.
 */
package app.kpi2;

public final class Average{
   private final double value;

   public Average(double value){
      this.value = value;
   }

   public final double getValue(){
      return this.value;
   }
}
