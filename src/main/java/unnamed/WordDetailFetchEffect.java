/*
 * Coroutine body that asks WordDetailViewModel to fetch details for one word and then completes
 * with Unit without suspending. invoke creates a fresh copy bound to the caller's continuation and
 * runs it at once.
 */
package unnamed;

import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel;

import coroutines.WordDetailViewModel2;
import intrinsics.CoroutineMarker;
import results.ResultChecks;
import coroutinesupport.SuspendBlock;
import continuations.SuspendContinuation;
import functions.ComposeFunction2;
import lang.UnitValue;

public final class WordDetailFetchEffect extends SuspendBlock implements ComposeFunction2 {
    public final WordDetailViewModel viewModel;
    /**
     * Passed unchanged to fetchWordDetails; copies made by create keep the same word.
     */
    public final String word;

    public WordDetailFetchEffect(WordDetailViewModel wordDetailViewModel, String word, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = wordDetailViewModel;
        this.word = word;
    }

    public final SuspendContinuation create(Object value, SuspendContinuation continuation) {
        WordDetailFetchEffect effect = new WordDetailFetchEffect(this.viewModel, this.word, continuation);
        return effect;
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((WordDetailFetchEffect) this.create((WordDetailViewModel2) scope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineMarker coroutineSuspended = CoroutineMarker.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the fetch, so nothing is requested in that case.
        ResultChecks.throwIfFailure(result);
        // Only starts the fetch through the view model; the Unit returned below carries no fetch
        // result.
        this.viewModel.fetchWordDetails(this.word);
        return UnitValue.INSTANCE;
    }
}
