/*
 * Five reporting granularities, from daily to yearly. getEntries returns a list built once from
 * values().
 */
package app.kpi2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Granularity {
   DAILY,
   WEEKLY,
   MONTHLY,
   QUARTERLY,
   YEARLY;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<Granularity> getEntries() {
      return $ENTRIES;
   }
}
