/*
 * Three shop page tabs (performance, sales and customers), each with a fixed string returned by
 * getValue. getEntries returns a list built once from values().
 */
package app.kpi2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShopPageTab {
   PERFORMANCE("shop_performance_page_saved_shop"),
   SALES("shop_sales_page_saved_shop"),
   CUSTOMERS("shop_customers_page_saved_shop");

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String value;

   ShopPageTab(String value) {
      this.value = value;
   }

   public static EnumEntries<ShopPageTab> getEntries() {
      return $ENTRIES;
   }

   public final String getValue() {
      return this.value;
   }
}
