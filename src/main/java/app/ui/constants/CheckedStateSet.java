/*
 * Holds a one-element state array containing the isChecked attribute. The getter returns the same
 * shared array, so any change to it affects every caller.
 */
package app.ui.constants;

import com.fenvolix.fenvolix_jasmine.R;

public abstract class CheckedStateSet {
    private static final int[] checkedStateSet = {R.attr.isChecked};

    public static final int[] getCheckedStateSet() {
        return checkedStateSet;
    }
}
