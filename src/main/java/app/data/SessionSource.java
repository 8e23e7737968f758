/*
 * Exposes the session as a single untyped RxJava Observable stream.
 */
package app.data;

import io.reactivex.rxjava3.core.Observable;

public interface SessionSource {

  Observable observeSession();
}
