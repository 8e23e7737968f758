package app.di;

import com.fenvolix.app.App;

import app.di4.AppComponent;

/**
 * The name Dagger gives the generated application component; it builds the hand-written
 * {@link AppComponent}.
 */
public final class DaggerAppComponent {
    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Taken when this builder is made, so every DaggerAppComponent.Builder has its own.
         */
        private final AppComponent.Builder builder = AppComponent.builder();

        public Builder context(App application) {
            builder.application(application);
            return this;
        }

        /**
         * Throws IllegalStateException if context() was never called. context(null) already fails
         * with NullPointerException.
         */
        public AppComponent build() {
            return builder.build();
        }
    }
}
