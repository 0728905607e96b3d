/*
 * Remote call that takes the client and a task source, casts the client's service to the zzg
 * proxy, and sends an app set request with both fields null. A zzo wrapping the task source
 * receives the reply.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import appsetid.AppSetRequest;

public final class zzm implements RemoteCall {
    public final zzp zza;

    public zzm(zzp api) {
        this.zza = api;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object client, Object taskSource) {
        ((zzg) ((zzd) client).getService()).zzc(new AppSetRequest(null, null), new zzo(this.zza, (TaskCompletionSource) taskSource));
    }
}
