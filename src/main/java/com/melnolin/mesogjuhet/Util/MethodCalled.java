package com.melnolin.mesogjuhet.Util;

import android.app.Activity;
import android.content.Context;

public class MethodCalled {
    private final Activity activity;

    public MethodCalled(Context context) {
        this.activity = (Activity) context;
    }
}
