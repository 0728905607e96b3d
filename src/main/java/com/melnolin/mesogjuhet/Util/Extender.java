/*
 * Small static helpers. blockClick disables a view and re-enables it after the delay through the
 * view's own queue. executeAfterDelay always posts to the main thread, whatever thread calls it.
 * lengthOrZero treats null as empty.
 */
package com.melnolin.mesogjuhet.Util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public final class Extender {
    public static void blockClick(View view, long millis) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), millis);
    }

    public static void executeAfterDelay(Runnable block, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(block, millis);
    }

    public static int lengthOrZero(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
