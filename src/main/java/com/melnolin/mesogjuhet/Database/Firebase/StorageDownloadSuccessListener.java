/*
 * Receives the result of a successful storage task and hands its bytes to one of nine static
 * FireBaseStorage handlers. The int selector given at construction picks the handler, and the
 * stored storage, list and Method are passed through to it unchanged. The selector numbering here
 * is not the one StorageFailureListener uses: Alfabeti is 1 here but 0 there. A success and
 * failure pair for the same download therefore needs each selector chosen from its own table.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import com.melnolin.mesogjuhet.Interfaces.Method;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class StorageDownloadSuccessListener implements OnSuccessListener {
    public final int selector;
    public final FireBaseStorage storage;
    public final List list;
    public final Method method;

    public StorageDownloadSuccessListener(FireBaseStorage storage, List list, Method method, int selector) {
        this.selector = selector;
        this.storage = storage;
        this.list = list;
        this.method = method;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Selectors 0 to 7 each name one handler. Any other value, including negatives, falls to
        // the default branch.
        switch (this.selector) {
            case 0: {
                Method method2 = this.method;
                // The task result is cast to byte[], so this listener only fits tasks that yield a
                // byte array. Any other result type throws ClassCastException here.
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handleTestPermesFjaliveBytes(this.storage, this.list, method2, bytes);
                return;
            }
            case 1: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handleAlfabetiBytes(this.storage, this.list, method2, bytes);
                return;
            }
            case 2: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handlePhrasesBytes(this.storage, this.list, method2, bytes);
                return;
            }
            case 3: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handleFotoDetectBytes(this.storage, this.list, method2, bytes);
                return;
            }
            case 4: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handleTestPermesFotoveBytes(this.storage, this.list, method2, bytes);
                return;
            }
            case 5: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handleTestDukeDegjuarBytes(this.storage, this.list, method2, bytes);
                return;
            }
            case 6: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handlePraktikoTeLexuaritBytes(this.storage, this.list, method2, bytes);
                return;
            }
            case 7: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handleTestPermesCheckboxBytes(this.storage, this.list, method2, bytes);
                return;
            }
            // Reached for selector 8 and above or below 0. For example, selector 8 lands in
            // handleTestDukeShkruarBytes.
            default: {
                Method method2 = this.method;
                byte[] bytes = (byte[]) obj;
                FireBaseStorage.handleTestDukeShkruarBytes(this.storage, this.list, method2, bytes);
                return;
            }
        }
    }
}
