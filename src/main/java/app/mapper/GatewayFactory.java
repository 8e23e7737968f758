/*
 * A single shared factory object hands out a brand-new UnsupportedMapper on every get() or
 * createGateway call, so callers never share mappers.
 */
package app.mapper;

public final class GatewayFactory implements dagger.internal.Factory<UnsupportedMapper> {

    private abstract static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call.
         */
        private static final GatewayFactory instance = new GatewayFactory();

        static GatewayFactory getInstance() {
            return instance;
        }
    }

    public static GatewayFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static UnsupportedMapper createGateway() {
        return new UnsupportedMapper();
    }

    @Override
    public UnsupportedMapper get() {
        return createGateway();
    }

}
