/*
 * Client builder registered for the internal sign-in API. Every call to buildClient throws
 * NullPointerException, so that API never yields a client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.signin.internal.SignInClientImpl;

import com.google.android.gms.common.internal.ClientSettings;

final class UnsupportedClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        throw null;
    }
}
