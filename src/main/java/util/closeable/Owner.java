package util.closeable;

/**
 * The owner a {@link SharedCloseable} is asked for.
 */
public interface Owner {}
