/*
 * Enum of customer statuses, each carrying a lowercase type string and a position, with
 * Kotlin-style entries exposed through getEntries().
 */
package customer.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * High level customer states.
 */
public enum CustomerStatus {
  ACTIVE("active", 1),
  INACTIVE("inactive", 3),
  LAPSED("lapsed", 2),
  VIP("vip", 0);

  private final String type;
  private final int position;

  private CustomerStatus(String type, int position) {
    this.type = type;
    this.position = position;
  }

  public static EnumEntries<CustomerStatus> getEntries() {
    return $ENTRIES;
  }

  /**
   * Position differs from ordinal: VIP is declared last (ordinal 3) but has position 0.
   */
  public final int getPosition() {
    return this.position;
  }

  public final String getType() {
    return this.type;
  }

  private static final EnumEntries<CustomerStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
