/*
 * Provides two shared Compose lambdas, created once at class load, wrapping the WordDetailIconItem
 * and AudioButtonIcon singletons with fixed keys and tracking off.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {

    public static final ComposableLambda primaryContent = ComposableLambdaKt.composableLambdaInstance(1803041715, false, WordDetailIconItem.INSTANCE);
    public static final ComposableLambda secondaryContent = ComposableLambdaKt.composableLambdaInstance(-728379064, false, AudioButtonIcon.INSTANCE);
}
