/*
 * Exposes the badge count as a single untyped RxJava Observable stream.
 */
package app.data;

import io.reactivex.rxjava3.core.Observable;

public interface BadgeSource {

  Observable observeBadgeCount();
}
