package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.signin.internal.SignInClientImpl;

import com.google.android.gms.common.internal.ClientSettings;

final class UnsupportedClientBuilder extends Api.Builder {

    @Override
    public final Api.Handle buildClient(Context context, Looper looper, ClientSettings config, Object options, GoogleApiClient.ConnectedListener connectedListener, GoogleApiClient.FailedListener failedListener) {
        android.support.v4.media.a_2.a(options);
        int flag = SignInClientImpl.CLIENT_FLAG;
        // This throws NullPointerException, so every call to this builder fails and no handle is
        // ever returned.
        throw null;
    }
}
