package util.closeable;

/**
 * The handler that {@link HandlerHolder} hands out.
 */
public interface Handler {}
