/*
 * Exposes two shared Compose lambdas, built once at class load from the SubscriptionFeaturesItem
 * and SubscriptionCaptionItem singletons, with fixed keys and tracking off.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PairComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-411225910, false, SubscriptionFeaturesItem.INSTANCE);

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-1743779455, false, SubscriptionCaptionItem.INSTANCE);
}
