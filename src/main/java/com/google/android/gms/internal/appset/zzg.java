/*
 * Client-side proxy for a binder, tagged with the IAppSetService interface descriptor, which sends
 * app set requests paired with a callback.
 */
package com.google.android.gms.internal.appset;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import appsetid.AppSetRequest;

public final class zzg extends zza implements IInterface {
    public zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.appset.internal.IAppSetService");
    }

    public final void zzc(AppSetRequest appSetIdRestriction, zzf appSetCallback) {
        Parcel parcel = zza();
        zzc.zzb(parcel, appSetIdRestriction);
        zzc.zzc(parcel, appSetCallback);
        // The request is written before the callback, then the parcel is passed on with call code
        // 1.
        zzb(1, parcel);
    }
}
