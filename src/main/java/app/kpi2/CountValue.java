/*
 * Immutable holder for a single int count, fixed at construction.
 */
package app.kpi2;

public final class CountValue{
   private final int count;

   public CountValue(int count){
      this.count = count;
   }

   public final int getCount(){
      return this.count;
   }
}
