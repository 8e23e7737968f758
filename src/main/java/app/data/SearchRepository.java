package app.data;

import io.reactivex.rxjava3.core.Completable;
import kotlin.coroutines.Continuation;

/**
 * search and searchSuggestions return call objects. Only saveSearch suspends.
 */
public interface SearchRepository {

  Completable search(String input);
  Completable searchSuggestions(String input);
  Object saveSearch(String input, Continuation cont);
}
