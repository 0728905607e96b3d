/*
 * Wraps a no-argument callback as a function object, and invoking it simply calls getIdeaMessage.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import kotlin.jvm.internal.Lambda

internal class GetIdeaMessageAction(
    private val getIdeaMessage: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        getIdeaMessage.invoke()
    }
}
