package util.closeable;

import java.io.Closeable;

/**
 * A cheap-to-instantiate instance of Closeable that has a shared, no-op close implementation.
 */
public final class SharedCloseable implements Closeable {

    private SharedCloseable(boolean shared, CloseableResource resource) {}

    private static final SharedCloseable INSTANCE = new SharedCloseable(false, null);

    /**
     * Always returns the one shared instance whatever the arguments, and closing it has no effect.
     */
    public static SharedCloseable of(boolean value, Owner owner) {
        return INSTANCE;
    }

    @Override
    public final void close() {}
}
