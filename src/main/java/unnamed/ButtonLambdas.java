/*
 * Holds three shared Compose lambdas for button label, secondary label and icon content, each
 * built once at class load from a singleton, with a fixed key and tracking disabled.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ButtonLambdas {

    public static final ComposableLambda label = ComposableLambdaKt.composableLambdaInstance(-1493995178, false, ButtonLabelComposable.INSTANCE);

    public static final ComposableLambda secondaryLabel = ComposableLambdaKt.composableLambdaInstance(-1945961823, false, ButtonSecondaryLabel.INSTANCE);

    public static final ComposableLambda icon = ComposableLambdaKt.composableLambdaInstance(644277883, false, ButtonIconContent.INSTANCE);
}
