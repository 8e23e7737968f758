/*
 * Three-value enum whose entries field caches a Kotlin EnumEntries view of values() once at class
 * initialization; getEntries returns that same object.
 */
package app.startup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationStatus {
    VERIFIED,
    NOT_VERIFIED,
    NOT_AUTHORIZED;

    private static final EnumEntries<VerificationStatus> entries = EnumEntriesKt.enumEntries(VerificationStatus.values());

    public static EnumEntries<VerificationStatus> getEntries() {
        return entries;
    }
}
