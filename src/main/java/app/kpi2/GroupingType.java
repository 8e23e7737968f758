/*
 * Two grouping kinds for customer pages, one for shops and one for vendors. Each carries a fixed
 * string that getValue returns, and getEntries gives a list built once from values().
 */
package app.kpi2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupingType {
   SHOP_CUSTOMERS("shop_customers_page_saved_grouping"),
   VENDOR_CUSTOMERS("vendor_customers_page_saved_grouping");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String value;

   GroupingType(String value) {
      this.value = value;
   }

   public static EnumEntries<GroupingType> getEntries() {
      return $ENTRIES;
   }

   public final String getValue() {
      return this.value;
   }
}
