package checkout.state;

/** Resource access for the home-screen widget presenters. */
public interface WidgetInteractor {
    /**
     * resId is an Android resource id; the result is a packed ARGB color int.
     */
    int getColor(int resId);

    String getString(int resId);

    String getPackageName();
}
