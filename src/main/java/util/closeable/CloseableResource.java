/*
 * Public abstract Closeable type built on the package-private CloseableBase; concrete subclasses
 * supply close().
 */
package util.closeable;

public abstract class CloseableResource extends CloseableBase {}
