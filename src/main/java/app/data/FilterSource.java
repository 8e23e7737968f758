/*
 * Exposes a Completable for filters, chosen by active and pinned flags.
 */
package app.data;

import io.reactivex.rxjava3.core.Completable;

public interface FilterSource {

  Completable observeFilters(boolean active, boolean pinned);
}
