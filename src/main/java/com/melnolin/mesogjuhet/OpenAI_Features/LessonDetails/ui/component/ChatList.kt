/*
 * Renders a scrolling chat transcript: a LazyColumn of ChatMessageItem rows, preceded by a typing
 * indicator while the initial load is running. Each row gets the same shared loading, recording,
 * translation and idea-box state and callbacks, and only the row matching the final message's id
 * is flagged as last. An effect keyed on message count, recording state and idea text scrolls to
 * the last message whenever any of them changes.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.ui.theme.primaryLight

@Composable
fun ChatList(
    chatMessages: List<MessageChat>,
    isInitialLoading: Boolean,
    isLoading: Boolean,
    isRecording: Boolean,
    recognizedText: String?,
    ideaMessage: String?,
    showIdeaBox: Boolean,
    activeParagraph: String?,
    onPlaySoundClick: (MessageChat) -> Unit,
    onTranslateMessage: (MessageChat) -> Unit,
    onAiMessageClick: (String) -> Unit,
    getIdeaMessage: () -> Unit,
    translatingMessageID:String?
) {
    // Shared by the effect and the LazyColumn so the effect can drive scrolling.
    val listState = rememberLazyListState()

    // Scroll to last message when new message arrives, recording starts, or idea box appears
    LaunchedEffect(chatMessages.size, isRecording, ideaMessage) {
        // For an empty list lastIndex is -1, so this guard keeps a negative index away from the
        // scroll call.
        if (chatMessages.isNotEmpty()) {
            // Suspends inside the effect's coroutine; a key change cancels this scroll and starts
            // a new one.
            listState.animateScrollToItem(chatMessages.lastIndex)
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        // The indicator occupies its own item ahead of the messages.
        if (isInitialLoading)
            item {
                Row(
                    modifier = Modifier
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text("Shkruan", color = primaryLight)
                    LoadingDotsAnimation(
                        primaryLight,
                        dotSize = 6.dp,
                        dotSpacing = 4.dp
                    )
                }
            }

        // last() cannot throw here because this lambda runs only for a non-empty list; with ids 3,
        // 5, 7 only the row with id 7 is marked last, and any row sharing that id is marked too.
        items(chatMessages) { chat ->
            val isLastMessage = chat.id == chatMessages.last().id
            ChatMessageItem(
                message = chat,
                isLoading = isLoading,
                isLastMessage = isLastMessage,
                activeParagraph = activeParagraph,
                onPlaySoundClick = onPlaySoundClick,
                onTranslateMessage = onTranslateMessage,
                onAiMessageClick = onAiMessageClick,
                getIdeaMessage = getIdeaMessage,
                ideaMessage = ideaMessage,
                showIdeaBox = showIdeaBox,
                isRecording = isRecording,
                recognizedText = recognizedText,
                translatingMessageID = translatingMessageID
            )
        }

    }
}
