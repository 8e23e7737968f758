/*
 * Lists dashboard tabs, each with a position index and flags for whether the tab applies to
 * affiliates and to vendors. Positions are not unique: EXECUTIVE and SHOP_PERFORMANCE both use 0,
 * and EMPTY uses -1. LEADERBOARD is the only affiliate-only tab.
 */
package app.kpi2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DashboardTab {
   EMPTY(-1, true, true),
   EXECUTIVE(0, true, true),
   PERFORMANCE(1, true, true),
   SHOP_PERFORMANCE(0, true, true),
   LEADERBOARD(2, true, false),
   SUBSCRIPTION_PRODUCTS(3, false, true),
   SALES(4, false, true),
   SHOP_SALES(1, true, true),
   CUSTOMERS(5, false, true),
   SHOP_CUSTOMERS(2, true, true),
   AFFILIATES(6, false, true),
   EARNINGS(7, true, true),
   PAYOUTS(8, true, true);

   /**
    * Built once from values(), so getEntries returns the same list on every call.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final boolean isAffiliate;
   private final boolean isVendor;
   private final int position;

   DashboardTab(int position, boolean isAffiliate, boolean isVendor) {
      this.position = position;
      this.isAffiliate = isAffiliate;
      this.isVendor = isVendor;
   }

   public static EnumEntries<DashboardTab> getEntries() {
      return $ENTRIES;
   }

   public final int getPosition() {
      return this.position;
   }

   public final boolean isAffiliate() {
      return this.isAffiliate;
   }

   public final boolean isVendor() {
      return this.isVendor;
   }
}
