/*
 * Computes one int once, at class initialization, from dpToPx(14); defaultDays, DEFAULT_DAYS and
 * getDefaultDays all give that same value.
 */
package app.config;

import app.common.util.ViewExtensionsKtKt;

public abstract class DaysConfig {
    public static final int defaultDays = ViewExtensionsKtKt.dpToPx(14);
    public static final int DEFAULT_DAYS = defaultDays;

    public static final int getDefaultDays() {
        return defaultDays;
    }
}
