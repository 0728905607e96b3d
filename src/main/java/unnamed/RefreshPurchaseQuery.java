/*
 * Coroutine body that triggers queryActivePurchases on the BillingHelper behind the stored view
 * model and returns Unit at once; it behaves like InitialPurchaseQuery.
 */
package unnamed;

import coroutines.WordDetailViewModel2;
import intrinsics.CoroutineMarker;
import results.ResultChecks;
import coroutinesupport.SuspendBlock;
import continuations.SuspendContinuation;
import functions.ComposeFunction2;
import lang.UnitValue;

public final class RefreshPurchaseQuery extends SuspendBlock implements ComposeFunction2 {
    public final BillingViewModel billingHelper;

    public RefreshPurchaseQuery(BillingViewModel billingViewModel, SuspendContinuation continuation) {
        super(2, continuation);
        this.billingHelper = billingViewModel;
    }

    /**
     * Creates a fresh instance for the given continuation; value is discarded.
     */
    public final SuspendContinuation create(Object value, SuspendContinuation continuation) {
        RefreshPurchaseQuery query = new RefreshPurchaseQuery(this.billingHelper, continuation);
        return query;
    }

    /**
     * Casts scope to WordDetailViewModel2 and continuation to SuspendContinuation, so other types
     * throw ClassCastException before the query runs.
     */
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshPurchaseQuery) this.create((WordDetailViewModel2) scope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineMarker coroutineSuspended = CoroutineMarker.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, so the purchase query is skipped.
        ResultChecks.throwIfFailure(result);
        billingHelper.billingHelper.queryActivePurchases();
        return UnitValue.INSTANCE;
    }
}
