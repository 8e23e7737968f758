/*
 * Supplies a tag string equal to the simple name of TimePeriodSelectorView, computed once when
 * this class loads.
 */
package app.ui.constants;

import com.fenvolix.app.common.ui.views.period_selector.TimePeriodSelectorView;

public abstract class TimePeriodSelectorLog {
    private static final String tag = TimePeriodSelectorView.class.getSimpleName();

    public static final String getTag() {
        return tag;
    }
}
