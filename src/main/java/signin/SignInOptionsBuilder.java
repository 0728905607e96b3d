/*
 * Assembles a GoogleSignInOptions from mutable public fields that callers set directly before
 * calling build. build adjusts the scope set, then copies it into a list and passes every field to
 * the options constructor.
 */
package signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class SignInOptionsBuilder {
    public HashSet scopes;
    public boolean forceCodeForRefreshToken;
    public boolean serverAuthRequested;
    public boolean idTokenRequested;
    public String serverClientId;
    public String hostedDomain;
    public Account account;
    public HashMap extensions;
    public String logSessionId;

    /**
     * Mutates this.scopes in place, so the adjustments stay in the builder; scopes must be
     * non-null or the first contains call throws.
     */
    public final GoogleSignInOptions build() {
        ArrayList scopes;
        // If u is present, t is dropped; this runs before s may be added.
        if (this.scopes.contains(GoogleSignInOptions.u)) {
            Scope scopeToRemove = GoogleSignInOptions.t;
            if (this.scopes.contains(scopeToRemove)) {
                this.scopes.remove(scopeToRemove);
            }
        }

        // Adds s only when forceCodeForRefreshToken is true and either no account is set or at
        // least one scope is present; being a HashSet, repeated builds never duplicate it.
        if (this.forceCodeForRefreshToken && (this.account == null || !this.scopes.isEmpty())) {
            this.scopes.add(GoogleSignInOptions.s);
        }

        // Copying separates the options' list from the builder's set; its order follows HashSet
        // iteration, not insertion.
        scopes = new ArrayList(this.scopes);
        return new GoogleSignInOptions(3, scopes, this.account, this.forceCodeForRefreshToken, this.serverAuthRequested, this.idTokenRequested, this.serverClientId, this.hostedDomain, this.extensions, this.logSessionId);
    }
}
