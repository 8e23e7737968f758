package app.data;

import app.stream.ApiVoidCall;
import kotlin.coroutines.Continuation;

/**
 * search and searchSuggestions return call objects. Only saveSearch suspends.
 */
public interface SearchRepository {

  ApiVoidCall search(String input);
  ApiVoidCall searchSuggestions(String input);
  Object saveSearch(String input, Continuation cont);
}
