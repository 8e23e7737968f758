/*
 * Three trend directions, listed once in an EnumEntries built from values() and returned as the
 * same list by getEntries.
 */
package app.ui.dropdown;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 *  Enum representing the direction of a trend.
 */
public enum Trend {
    POSITIVE,
    STABLE,
    NEGATIVE;

    private static final EnumEntries<Trend> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Trend> getEntries() {
        return $ENTRIES;
    }
}
