/*
 * Sign-in API client that adds callback registration and disconnection.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import auth.SignInCallbacks;

public interface SignInClient extends Api.Client {

    void setCallback(SignInCallbacks callbacks);

    void disconnect();
}
