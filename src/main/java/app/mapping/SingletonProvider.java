/*
 * Provider for ActionResolver whose own single instance is created lazily through a holder class.
 * get() still returns a new ActionResolver on every call; only the provider object is shared.
 */
package app.mapping;

import dagger.internal.Factory;

/**
 * Factory creating new ActionResolver instances.
 */
public final class SingletonProvider implements Factory<ActionResolver> {
    private abstract static class SingletonHolder {
        /**
         * The JVM creates INSTANCE once, when SingletonHolder is first used, so concurrent first
         * calls see the same provider.
         */
        private static final SingletonProvider INSTANCE = new SingletonProvider();

        static SingletonProvider getInstance() {
            return INSTANCE;
        }
    }

    public static SingletonProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static ActionResolver createFactory() {
        return new ActionResolver();
    }


    @Override
    public ActionResolver get() {
        return createFactory();
    }
}
