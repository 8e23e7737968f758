/*
 * Supplies new AltSingleValueWrapMapper instances through one shared factory object held in a
 * nested class.
 */
package app.provider;

import dagger.internal.Factory;

/**
 * Factory for [AltSingleValueWrapMapper].
 */
public final class ServiceProvider implements Factory<AltSingleValueWrapMapper> {

    @Override
    public AltSingleValueWrapMapper get() {
        // Builds a new mapper on every call; nothing is cached except the factory itself.
        return createService();
    }

    public static ServiceProvider create() {
        return Holder.instance();
    }

    public static AltSingleValueWrapMapper createService() {
        return new AltSingleValueWrapMapper();
    }

    /**
     * Holder delays creating INSTANCE until create() first touches it. The JVM runs that
     * initialisation once, even if several threads call create() together.
     */
    private abstract static class Holder {
        private static final ServiceProvider INSTANCE = new ServiceProvider();

        static ServiceProvider instance() {
            return INSTANCE;
        }
    }
}
