/*
 * Carries nullable current, previous and target counts with a label and a Goal period, and derives
 * a percentage from the current count alone. getPercentage treats a null current as 0, multiplies
 * by 100, divides by DateHelper.INSTANCE.getDivisor() and rounds to the nearest integer. It
 * returns 0 if an ArithmeticException occurs.
 */
package app.kpi2;

import period.DateHelper;
import kotlin.math.MathKt;

public final class ProgressData {
   private final Integer current;
   private final String label;
   private final Goal period;
   private final Integer previous;
   private final Integer target;

   public ProgressData(Integer current, Integer previous, Integer target, String label, Goal period) {
      this.current = current;
      this.previous = previous;
      this.target = target;
      this.label = label;
      this.period = period;
   }

   public final double getPercentage() {
      double percentage;
      try {
         Integer value = this.current;
         // Example: current 45 with divisor 60 gives 4500 / 60 = 75.0, which rounds to 75. Target
         // and previous play no part here.
         percentage = MathKt.roundToInt(((value != null ? (double) value.intValue() : 0.0d) * 100.0d) / DateHelper.INSTANCE.getDivisor());
      } catch (ArithmeticException unused) {
         percentage = 0.0d;
      }
      return percentage;
   }

   public final String getLabel() {
      return this.label;
   }

   public final Integer getCurrent() {
      return this.current;
   }

   public final Integer getPrevious() {
      return this.previous;
   }

   public final Integer getTarget() {
      return this.target;
   }

   public final Goal getPeriod() {
      return this.period;
   }
}
