package util.closeable;

/**
 * No-op implementation of {@link Handler}.
 */
final class NoOpHandler implements Handler {
    /**
     * HandlerHolder builds its default instance with a null scope.
     */
    NoOpHandler(Scope scope) {}
}
