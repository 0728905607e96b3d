/*
 * Binds one chat message to the sound callback, so invoking it with no arguments passes that
 * message's id to onPlaySoundClick.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import com.melnolin.mesogjuhet.Model.MessageChat
import kotlin.jvm.internal.Lambda

internal class PlayMessageSoundAction(
    private val onPlaySoundClick: (String) -> Unit,
    private val message: MessageChat
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onPlaySoundClick.invoke(message.id)
    }
}
