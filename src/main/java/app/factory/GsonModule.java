/*
 * Builds a Gson with default settings; each call returns a new instance.
 */
package app.factory;

import com.google.gson.Gson;

public final class GsonModule {
    public final Gson provideGson() {
        return new Gson();
    }
}
