/*
 * Declares Completable result and suggestion calls for a query string, and a suspending save.
 */
package app.data;

import io.reactivex.rxjava3.core.Completable;
import kotlin.coroutines.Continuation;

public interface SearchRepository {

  Completable observeResults(String input);
  Completable observeSuggestions(String input);
  Object saveSearch(String input, Continuation cont);
}
