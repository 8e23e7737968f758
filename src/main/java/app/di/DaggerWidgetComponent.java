package app.di;

import app.di4.AppComponentFactory;
import app.di4.CoreServices;
import app.di4.WidgetComponent;

/**
 * The name Dagger gives the generated widget component; it builds the one written out in
 * {@link AppComponentFactory}.
 */
public final class DaggerWidgetComponent {
    private DaggerWidgetComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Taken from AppComponentFactory.builder() when this builder is made.
         */
        private final WidgetComponent.WidgetComponentBuilder builder = AppComponentFactory.builder();

        /**
         * Passes appComponent on as given and returns this for chaining.
         */
        public Builder appComponent(CoreServices appComponent) {
            builder.setComponent(appComponent);
            return this;
        }

        public WidgetComponent build() {
            return builder.build();
        }
    }
}
