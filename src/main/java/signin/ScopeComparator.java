/*
 * Orders Scope objects alphabetically by their scope URI strings using String.compareTo, so lists
 * of scopes sort the same way each time. The kind field selects a branch in compare, but every
 * branch performs the same URI comparison; BY_SCOPE_URI is a shared ready-made instance.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    public static final ScopeComparator BY_SCOPE_URI = new ScopeComparator(0);

    /**
     * Both arguments must be non-null Scope instances: other types fail the cast, and null fails
     * at getScopeUri. Example: URIs "alpha" and "beta" give a negative result.
     */
    public final int compare(Object firstScope, Object secondScope) {
        switch (this.kind) {
            case 0: // BY_SCOPE_URI
                Scope firstScopeAsScope = (Scope) firstScope;
                Scope secondScopeAsScope = (Scope) secondScope;
                return firstScopeAsScope.getScopeUri().compareTo(secondScopeAsScope.getScopeUri());

            // Any kind other than 0 still reaches the URI comparison, so an unknown kind never
            // throws here.
            default:
                firstScopeAsScope = (Scope) firstScope;
                secondScopeAsScope = (Scope) secondScope;
                return firstScopeAsScope.getScopeUri().compareTo(secondScopeAsScope.getScopeUri());
        }
    }

    public final int kind;

    public ScopeComparator(int kind) {
        this.kind = kind;
    }
}
