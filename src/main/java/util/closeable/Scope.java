package util.closeable;

/**
 * The scope a {@link Handler} is built for.
 */
public interface Scope {}
