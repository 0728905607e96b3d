/*
 * Sends a failure to one of two static handlers, chosen by the selector. The untyped payload is
 * cast to the type that the chosen handler expects.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;

import l3.c_2;

public final class TaggedFailureListener implements OnFailureListener {
    public final int selector;
    public final Object payload;

    public TaggedFailureListener(Object payload, int selector) {
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Exception e) {
        int n = selector;
        Object obj = payload;
        // Selector 0 needs a c_2 payload. Every other value needs a DefaultTokenRefresher. A
        // payload of the wrong type throws ClassCastException at the cast.
        switch (n) {
            case 0:
                ChatAiFirebase.onDownloadFailure((c_2) obj, e);
                return;
            default:
                DefaultTokenRefresher.a((DefaultTokenRefresher) obj, e);
                return;
        }
    }
}
