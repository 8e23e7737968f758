package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.signin.internal.SignInClientImpl;

import com.google.android.gms.common.internal.ClientSettings;

final class ClientBuilder extends Api.Builder {

    @Override
    public final Api.Handle buildClient(Context context, Looper looper, ClientSettings config, Object options, GoogleApiClient.ConnectedListener connectedListener, GoogleApiClient.FailedListener failedListener) {
        // The cast rejects options of any other type with ClassCastException.
        AccountOptions accountOptions = ((AccountOptions) options);
        // The connection takes its options from config through buildOptions, not from
        // accountOptions.
        return new SignInClientImpl(context, looper, true, config, SignInClientImpl.buildOptions(config), connectedListener, failedListener);
    }
}
