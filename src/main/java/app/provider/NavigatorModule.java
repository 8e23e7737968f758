/*
 * Supplies new SingleValueWrapMapper instances through one shared factory object, which create
 * returns from a nested holder class.
 */
package app.provider;

import dagger.internal.Factory;

/**
 * Factory for [SingleValueWrapMapper].
 */
public final class NavigatorModule implements Factory<SingleValueWrapMapper> {

    @Override
    public SingleValueWrapMapper get() {
        // The factory object is shared, but each get builds a new mapper.
        return createNavigator();
    }

    public static NavigatorModule create() {
        return Holder.instance();
    }

    public static SingleValueWrapMapper createNavigator() {
        return new SingleValueWrapMapper();
    }

    /**
     * The JVM initialises this class, and so INSTANCE, only on first use by create(). Class
     * initialisation runs once, even when calls arrive concurrently.
     */
    private abstract static class Holder {
        private static final NavigatorModule INSTANCE = new NavigatorModule();

        static NavigatorModule instance() {
            return INSTANCE;
        }
    }
}
