package util.closeable;

import java.io.Closeable;

/**
 * Base class for closeable resources.
 */
abstract class CloseableBase implements Closeable {}
