package app.signin;

import android.content.Context;
import android.os.Looper;

import api.ApiDescriptor;
import api.ApiSession;

import auth.SignInConnection;

import common.ClientConfig;

final class UnsupportedClientBuilder extends ApiDescriptor.Builder {

    @Override
    public final ApiDescriptor.Handle buildClient(Context context, Looper looper, ClientConfig config, Object options, ApiSession.ConnectedListener connectedListener, ApiSession.FailedListener failedListener) {
        android.support.v4.media.a_2.a(options);
        int flag = SignInConnection.CLIENT_FLAG;
        // This throws NullPointerException, so every call to this builder fails and no handle is
        // ever returned.
        throw null;
    }
}
