/*
 * Sign-in API options whose nine fields are all fixed at false or null by the only constructor,
 * whatever arguments are passed. DEFAULT is one such instance. Every AccountOptions is therefore
 * interchangeable, and equals and hashCode are written to agree on that.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

public final class AccountOptions implements Api.ApiOptions {

    /**
     * Built through the package-private constructor; the arguments given here have no effect on
     * the stored values.
     */
    public static final AccountOptions DEFAULT = new AccountOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean useDefaultAccount;
    private final boolean requestEmail;
    private final String  accountName;
    private final boolean requestProfile;
    private final boolean forceCodeForRefresh;
    private final String  serverClientId;
    private final String  hostedDomain;
    private final Long    expiration;
    private final Long    expirationSeconds;

    // Every instance carries the default values; the arguments are ignored.
    AccountOptions(boolean useDefaultAccount, boolean requestEmail, String accountName, boolean requestProfile, String serverClientId, String hostedDomain, boolean forceCodeForRefresh, Long expiration, Long expirationSeconds, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.useDefaultAccount = false;
        this.requestEmail = false;
        this.accountName = null;
        this.requestProfile = false;
        this.forceCodeForRefresh = false;
        this.serverClientId = null;
        this.hostedDomain = null;
        this.expiration = null;
        this.expirationSeconds = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AccountOptions)) {
            return false;
        }
        AccountOptions that = ((AccountOptions) other);
        boolean thatUseDefaultAccount = that.useDefaultAccount;
        // Compares only the five reference fields, null-safely through Objects.equal. All of them
        // are null in every instance, so any two AccountOptions compare equal.
        return (Objects.equal(this.accountName, that.accountName)) && (Objects.equal(this.serverClientId, that.serverClientId)) && (Objects.equal(this.hostedDomain, that.hostedDomain)) && (Objects.equal(this.expiration, that.expiration)) && (Objects.equal(this.expirationSeconds, that.expirationSeconds));
    }

    @Override
    public final int hashCode() {
        Boolean falseValue = Boolean.FALSE;
        // Hashes a constant array mirroring the nine default field values, so every instance gets
        // the same hash code, consistent with equals.
        return Objects.hashCode(new Object[]{falseValue, falseValue, null, falseValue, falseValue, null, null, null, null});
    }
}
