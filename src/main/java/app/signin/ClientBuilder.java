/*
 * Client builder for the sign-in API. It turns the options object into an AccountOptions and
 * creates a SignInClientImpl wired to the given context, looper, settings and callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.signin.internal.SignInClientImpl;

import com.google.android.gms.common.internal.ClientSettings;

final class ClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // A non-null options object that is not AccountOptions makes this cast throw
        // ClassCastException.
        AccountOptions accountOptions = ((AccountOptions) options);
        // The extra bundle argument is derived from the same ClientSettings passed as config.
        return new SignInClientImpl(context, looper, true, config, SignInClientImpl.createBundleFromClientSettings(config), connectedListener, failedListener);
    }
}
