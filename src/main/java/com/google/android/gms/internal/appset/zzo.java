/*
 * Completes a task when the service replies. The reply's id and scope become an AppSetInfo, or
 * null if no info arrived, and that value goes with the status and task to
 * TaskResults.setResultOrError.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import appsetid.AppSetInfo;
import appsetid.SubscriptionViewModel;

import taskutil.TaskResults;

final class zzo extends zze {
    final TaskCompletionSource zza;

    public zzo(zzp client, TaskCompletionSource taskSource) {
        super();
        this.zza = taskSource;
    }

    @Override // com.google.android.gms.internal.appset.zzf
    public final void zzb(Status status, SubscriptionViewModel appSetIdInfo) {
        TaskResults.setResultOrError(status, appSetIdInfo != null ? new AppSetInfo(appSetIdInfo.id, appSetIdInfo.scope) : null, this.zza);
    }
}
