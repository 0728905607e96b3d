/*
 * Holds four shared Compose lambdas for top bar and menu content, built once at class load from
 * the TopNavBackIcon, TopBarSpacerItem, TopNavBackIconPreview and MenuIconItem singletons. Each
 * uses its own fixed key with tracking disabled.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposables {

    public static final ComposableLambda primaryContent = ComposableLambdaKt.composableLambdaInstance(2089283837, false, TopNavBackIcon.INSTANCE);
    public static final ComposableLambda secondaryContent = ComposableLambdaKt.composableLambdaInstance(-662838198, false, TopBarSpacerItem.INSTANCE);
    public static final ComposableLambda tertiaryContent = ComposableLambdaKt.composableLambdaInstance(1525782761, false, TopNavBackIconPreview.INSTANCE);
    public static final ComposableLambda quaternaryContent = ComposableLambdaKt.composableLambdaInstance(-92200546, false, MenuIconItem.INSTANCE);
}
