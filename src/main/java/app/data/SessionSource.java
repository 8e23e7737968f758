package app.data;

import app.stream.Observable;

/**
 * Exposes session state only as a stream.
 */
public interface SessionSource {

  Observable observeSession();
}
