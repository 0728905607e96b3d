/*
 * Routes a storage task failure to one of eleven static FireBaseStorage failure handlers, chosen
 * by the selector set at construction. Each handler gets the stored Method together with the
 * exception.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import com.melnolin.mesogjuhet.Interfaces.Method;
import com.google.android.gms.tasks.OnFailureListener;

public final class StorageFailureListener implements OnFailureListener {
    public final int selector;
    public final Method method;

    public StorageFailureListener(Method method, int selector) {
        this.selector = selector;
        this.method = method;
    }

    @Override
    public final void onFailure(Exception e) {
        int n = selector;
        Method method = this.method;
        // Cases 0 to 9 map to fixed handlers. These numbers differ from the success listener's, so
        // for example 4 means FotoDetect here but TestPermesFotove there.
        switch (n) {
            case 0:
                FireBaseStorage.onAlfabetiFailure(method, e);
                return;
            case 1:
                FireBaseStorage.onTestPermesFjaliveFailure(method, e);
                return;
            case 2:
                FireBaseStorage.onSliderFailure(method, e);
                return;
            case 3:
                FireBaseStorage.onPhrasesFailure(method, e);
                return;
            case 4:
                FireBaseStorage.onFotoDetectFailure(method, e);
                return;
            case 5:
                FireBaseStorage.onTestDukeShkruarFailure(method, e);
                return;
            case 6:
                FireBaseStorage.onTestPermesFotoveFailure(method, e);
                return;
            case 7:
                FireBaseStorage.onTestDukeDegjuarFailure(method, e);
                return;
            case 8:
                FireBaseStorage.onPraktikoTeLexuaritFailure(method, e);
                return;
            case 9:
                FireBaseStorage.onTestPermesCheckboxFailure(method, e);
                return;
            // Any selector outside 0 to 9 ends up in the conversation handler.
            default:
                FireBaseStorage.onConversationFailure(method, e);
                return;
        }
    }
}
