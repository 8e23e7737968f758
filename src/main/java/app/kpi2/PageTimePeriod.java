/*
 * Lists the vendor, affiliate and shop pages that each carry a fixed string returned by getValue.
 * Every string follows the pattern of a page prefix plus "_page_saved_time_period". No two
 * constants share a string, so scanning getEntries maps a string back to exactly one constant.
 */
package app.kpi2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageTimePeriod {
   VENDOR_SUBSCRIPTION("vendor_subscription_page_saved_time_period"),
   VENDOR_SALES("vendor_sales_page_saved_time_period"),
   VENDOR_CUSTOMERS("vendor_customers_page_saved_time_period"),
   VENDOR_AFFILIATES("vendor_affiliates_page_saved_time_period"),
   VENDOR_INCOME("vendor_income_page_saved_time_period"),
   VENDOR_PAYOUTS("vendor_payouts_page_saved_time_period"),
   VENDOR_PERFORMANCE("vendor_performance_page_saved_time_period"),
   AFFILIATE_INCOME("affiliate_income_page_saved_time_period"),
   AFFILIATE_PAYOUTS("affiliate_payouts_page_saved_time_period"),
   AFFILIATE_PERFORMANCE("affiliate_performance_page_saved_time_period"),
   SHOP_PERFORMANCE("shop_performance_page_saved_time_period"),
   SHOP_SALES("shop_sales_page_saved_time_period");

   /**
    * Built once from values(), so getEntries returns this same list on each call.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String value;

   PageTimePeriod(String value) {
      this.value = value;
   }

   public static EnumEntries<PageTimePeriod> getEntries() {
      return $ENTRIES;
   }

   public final String getValue() {
      return this.value;
   }
}
