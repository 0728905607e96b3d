/*
 * Checks Google Play services availability once and caches the outcome as a number in a static
 * field. checkAvailability returns 4 when the availability check reports 0, 2 when a resolution
 * exists or the fallback module's local version is 0, and 3 otherwise. Later calls return the
 * cached value without checking again.
 */
package signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l;

import availability.AvailabilityHolder;
import availability.ServicesAvailability;
import modules.ModuleVersions;

public final class SignInClient extends l {
    /**
     * Shared by all instances; 1 means not yet checked, and checkAvailability replaces it with 2,
     * 3 or 4, never setting it back to 1.
     */
    public static int availabilityState = 1;

    /**
     * Synchronized on this instance; reads the cached state first and runs the availability check
     * only while it is still 1.
     */
    public final synchronized int checkAvailability() {
        int state = availabilityState;
        if (state == 1) {
            Context context = getApplicationContext();
            ServicesAvailability googleApiAvailability = AvailabilityHolder.instance;
            int isGooglePlayServicesAvailable = googleApiAvailability.checkAvailable(context, 12451000);
            if (isGooglePlayServicesAvailable == 0) {
                availabilityState = 4;
                state = 4;
            } else if (googleApiAvailability.getResolution(context, null, isGooglePlayServicesAvailable) != null || ModuleVersions.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") == 0) {
                availabilityState = 2;
                state = 2;
            } else {
                availabilityState = 3;
                state = 3;
            }
        }

        return state;
    }

    /**
     * Passes all five arguments unchanged to the superclass constructor and adds no state of its
     * own.
     */
    public SignInClient(Context context, Activity activity, i_2 api, com.google.android.gms.common.api.e_2 apiOptions, k settings) {
        super(context, activity, api, apiOptions, settings);
    }
}
