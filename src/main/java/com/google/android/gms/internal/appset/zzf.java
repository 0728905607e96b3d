/*
 * Callback interface through which the app set service hands back a status and optional ID info.
 */
package com.google.android.gms.internal.appset;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import appsetid.SubscriptionViewModel;

public interface zzf extends IInterface {
    void zzb(Status status, SubscriptionViewModel appSetIdInfo);
}
