/*
 * Coroutine body that logs an initial refresh, starts an InitialPurchaseQuery in the view model's
 * own scope, and then clears the isLoading flag. Because the query is launched in the view model
 * scope rather than awaited here, this block finishes at once and the query runs under the view
 * model's lifetime.
 */
package unnamed;

import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import coroutines.WordDetailViewModel2;
import coroutines.JobStarter;
import lang.UnitValue;
import intrinsics.CoroutineMarker;
import results.ResultChecks;
import coroutinesupport.SuspendBlock;
import continuations.SuspendContinuation;
import functions.ComposeFunction2;

public final class InitialRefreshEffect extends SuspendBlock implements ComposeFunction2 {
    public final MutableState isLoading;
    public final BillingViewModel viewModel;

    public InitialRefreshEffect(BillingViewModel billingViewModel, MutableState isLoading, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = billingViewModel;
        this.isLoading = isLoading;
    }

    /**
     * Builds a fresh copy bound to the new continuation, keeping the same view model and isLoading
     * state.
     */
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        InitialRefreshEffect effect = new InitialRefreshEffect(this.viewModel, this.isLoading, continuation);
        return effect;
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((InitialRefreshEffect) this.create((WordDetailViewModel2) scope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineMarker coroutineSuspended = CoroutineMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(result);
        Log.d("BillingHelper", "LaunchedEffect: Initial refresh");
        BillingViewModel viewModel = this.viewModel;
        // Throws NullPointerException here if viewModel is null, before anything is launched.
        viewModel.getClass();
        WordDetailViewModel2 scope = ViewModelKt.getViewModelScope(viewModel);
        JobStarter.start(scope, null, 0, new InitialPurchaseQuery(viewModel, null), 3);
        // Cleared as soon as start returns; this block does not wait for the purchase query to
        // finish.
        isLoading.setValue(false);
        return UnitValue.INSTANCE;
    }
}
