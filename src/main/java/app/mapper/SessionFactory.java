/*
 * One shared factory object returns a new Session from each get() or createSession call.
 */
package app.mapper;

public final class SessionFactory implements dagger.internal.Factory<Session> {

    private abstract static class SingletonHolder {
        /**
         * Built by the JVM when the holder class is first initialized, which happens through
         * getInstance.
         */
        private static final SessionFactory instance = new SessionFactory();

        static SessionFactory getInstance() {
            return instance;
        }
    }

    public static SessionFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static Session createSession() {
        return new Session();
    }

    @Override
    public Session get() {
        return createSession();
    }

}
