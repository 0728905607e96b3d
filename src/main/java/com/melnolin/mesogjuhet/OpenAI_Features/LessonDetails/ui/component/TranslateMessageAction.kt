/*
 * Binds one chat message to the translate callback, so invoking it with no arguments passes that
 * message's id to onTranslateMessage.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import com.melnolin.mesogjuhet.Model.MessageChat
import kotlin.jvm.internal.Lambda

internal class TranslateMessageAction(
    private val onTranslateMessage: (String) -> Unit,
    private val message: MessageChat
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onTranslateMessage.invoke(message.id)
    }
}
