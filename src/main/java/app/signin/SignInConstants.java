package app.signin;

import api.ApiDescriptor;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

    /**
     * Static fields initialize in textual order. The builder and key must stay above SIGN_IN_API,
     * or null is passed in.
     */
    public static final ApiDescriptor.Builder CLIENT_BUILDER          = new ClientBuilder();
    public static final ApiDescriptor.Key     API_CLIENT_KEY          = new ApiDescriptor.Key();
    public static final ApiDescriptor         SIGN_IN_API             = new ApiDescriptor("SignIn.API", CLIENT_BUILDER, API_CLIENT_KEY);
    /**
     * Standard OpenID Connect scope names.
     */
    public static final Scope                 PROFILE_SCOPE           = new Scope("profile");
    public static final Scope                 EMAIL_SCOPE             = new Scope("email");
    /**
     * A separate key instance keeps the internal API apart from SIGN_IN_API.
     */
    public static final ApiDescriptor.Key     INTERNAL_API_CLIENT_KEY = new ApiDescriptor.Key();
    /**
     * Any client build through this builder throws.
     */
    static final        ApiDescriptor.Builder INTERNAL_CLIENT_BUILDER = new UnsupportedClientBuilder();
    public static final ApiDescriptor         SIGN_IN_INTERNAL_API    = new ApiDescriptor("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_API_CLIENT_KEY);
}
