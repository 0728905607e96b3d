package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import com.melnolin.mesogjuhet.Model.MessageChat
import kotlin.jvm.internal.Lambda

internal class ChatMessageItemChatMessageItemClosure1x1x2x2x1(
    private val onTranslateMessage: (String) -> Unit,
    private val message: MessageChat
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onTranslateMessage.invoke(message.id)
    }
}
