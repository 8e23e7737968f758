/*
 * Declares the sign-in API and its internal variant, each pairing a client builder with its own
 * ClientKey, plus the profile and email scopes.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

    public static final Api.AbstractClientBuilder CLIENT_BUILDER          = new ClientBuilder();
    public static final Api.ClientKey    API_CLIENT_KEY          = new Api.ClientKey();
    /**
     * Static fields initialize in source order, so the builder and key above must stay declared
     * before this Api or it would receive nulls.
     */
    public static final Api         SIGN_IN_API             = new Api("SignIn.API", CLIENT_BUILDER, API_CLIENT_KEY);
    public static final Scope                 PROFILE_SCOPE           = new Scope("profile");
    public static final Scope                 EMAIL_SCOPE             = new Scope("email");
    public static final Api.ClientKey    INTERNAL_API_CLIENT_KEY = new Api.ClientKey();
    static final        Api.AbstractClientBuilder INTERNAL_CLIENT_BUILDER = new UnsupportedClientBuilder();
    public static final Api         SIGN_IN_INTERNAL_API    = new Api("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_API_CLIENT_KEY);
}
