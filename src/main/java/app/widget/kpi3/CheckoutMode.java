/*
 * Two checkout modes, exposed also as an EnumEntries list in declaration order.
 */
package app.widget.kpi3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckoutMode {
	SHOP,
	CHECKOUT;
	
	public static EnumEntries<CheckoutMode> getEntries() {
		return entries;
	}
	
	/**
	 * Built from values() once the constants exist during class initialization.
	 */
	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
