package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import kotlin.jvm.internal.Lambda

internal class ChatMessageItemChatMessageItemClosure1x4x2x1x1(
    private val getIdeaMessage: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        getIdeaMessage.invoke()
    }
}
