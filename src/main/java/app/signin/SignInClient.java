package app.signin;

import api.ApiDescriptor;

import auth.SignInCallbacks;

/**
 * Adds callback registration and disconnect to the API handle.
 */
public interface SignInClient extends ApiDescriptor.Handle {

    void setCallback(SignInCallbacks callbacks);

    void disconnect();
}
