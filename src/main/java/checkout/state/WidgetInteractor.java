package checkout.state;

/** Resource access for the home-screen widget presenters. */
public interface WidgetInteractor {
    int getColor(int resId);

    String getString(int resId);

    String getPackageName();

    default int resolveColor(int colorId) {
        return getColor(colorId);
    }

    default String resolveString(int stringId) {
        return getString(stringId);
    }

    default int color(int colorId) {
        return resolveColor(colorId);
    }

    default String text(int stringId) {
        return resolveString(stringId);
    }
}
