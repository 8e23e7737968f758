package util.closeable;

/**
 * Holds the current {@link Handler}, the no-op one by default.
 */
public abstract class HandlerHolder {

    private static final Handler DEFAULT_HANDLER = new NoOpHandler(null);

    /**
     * Volatile, so getHandler() on any thread sees the latest write.
     */
    private static volatile Handler handler = DEFAULT_HANDLER;

    public static Handler getHandler() {
        return handler;
    }
}
