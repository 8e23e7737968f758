package app.data;

import app.stream.ApiVoidCall;

/**
 * Returns a call object instead of suspending.
 */
public interface FilterSource {

  ApiVoidCall applyFilters(boolean active, boolean pinned);
}
