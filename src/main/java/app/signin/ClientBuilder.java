package app.signin;

import android.content.Context;
import android.os.Looper;

import api.ApiDescriptor;
import api.ApiSession;

import auth.SignInConnection;

import common.ClientConfig;

final class ClientBuilder extends ApiDescriptor.Builder {

    @Override
    public final ApiDescriptor.Handle buildClient(Context context, Looper looper, ClientConfig config, Object options, ApiSession.ConnectedListener connectedListener, ApiSession.FailedListener failedListener) {
        // The cast rejects options of any other type with ClassCastException.
        AccountOptions accountOptions = ((AccountOptions) options);
        // The connection takes its options from config through buildOptions, not from
        // accountOptions.
        return new SignInConnection(context, looper, true, config, SignInConnection.buildOptions(config), connectedListener, failedListener);
    }
}
