/*
 * Lists five shop sections and exposes them as a cached entries list.
 */
package app.nav;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShopSection {
    VENDOR,
    AFFILIATE,
    SHOP,
    LIVE_STREAM,
    SETTINGS;

    /**
     * Built once when the class loads. values() returns a new array on each call, so caching
     * avoids repeated copies.
     */
    private static final EnumEntries $ENTRIES =
      EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ShopSection> getEntries() {
        return $ENTRIES;
    }
}
