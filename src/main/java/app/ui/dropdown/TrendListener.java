package app.ui.dropdown;

/**
 *  Callback interface for trend changes.
 */
public interface TrendListener {

    /**
     * Called when the trend changes.
     *
     * @param position The index of the selected trend
     */
    void onTrendChanged(int position);
}
