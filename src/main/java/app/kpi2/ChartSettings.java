/*
 * Abstract class whose only member, the static copy, reaches a throw null on every path through
 * the mask checks. Any call therefore raises a NullPointerException.
 */
package app.kpi2;

public abstract class ChartSettings {
   public static ChartSettings copy(ChartSettings chartSettings, String str, int i, double d, double d2, int i2, double d3, int mask, Object obj) {
      if ((mask & 1) != 0) {
         throw null;
      }
      if ((mask & 2) != 0) {
         throw null;
      }
      if ((mask & 4) != 0) {
         throw null;
      }
      if ((mask & 8) != 0) {
         throw null;
      }
      if ((mask & 16) == 0) {
         int sixthFlag = mask & 32;
         throw null;
      }
      throw null;
   }
}
