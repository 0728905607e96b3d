/*
 * One shared Compose lambda wrapping the ListHeaderIconLambda singleton, created once with a fixed
 * key.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SingleComposables {

    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-1649727231, false, ListHeaderIconLambda.INSTANCE);

}
