/*
 * Renders one entry of a lesson chat. An AI reply appears as a white bubble whose words can each
 * be tapped, with play-sound and translate buttons beside it. A user message appears as an
 * accent-coloured bubble pushed to the right. Below the last entry only, it can also show the
 * latest recognized speech and an idea row whose button asks the caller for a hint. The caller
 * owns all state: this composable reads flags such as isLoading, translatingMessageID,
 * activeParagraph and showIdeaBox, and reports taps only through its callbacks.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.R

// Message item composable responsible for rendering a single chat entry (AI or user)
@Composable
fun ChatMessageItem(
    message: MessageChat,
    isLoading: Boolean,
    isLastMessage: Boolean,
    activeParagraph: String?,
    onPlaySoundClick: (MessageChat) -> Unit,
    onTranslateMessage: (MessageChat) -> Unit,
    onAiMessageClick: (String) -> Unit,
    getIdeaMessage: () -> Unit,
    ideaMessage: String?,
    showIdeaBox: Boolean,
    isRecording: Boolean,
    recognizedText: String?,
    translatingMessageID: String?
) {
    // The outer column stacks the message itself and then, for the last message only, the
    // recognized-speech and idea rows beneath it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A non-null aiContent chooses the AI layout even when userContent is also set. An empty
        // aiContent still produces an empty AI bubble with both buttons.
        if (message.aiContent != null) {
            // Bottom alignment keeps the two small icon buttons level with the bottom edge of the
            // bubble, however tall the text grows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)  // Row height follows the minimum intrinsic height of its children
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // Surface with 4/5 weight for the message
                Surface(
                    modifier = Modifier.weight(4f),  // Surface takes 4 parts out of 5
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomEnd = 10.dp),
                    color = Color.White,
                    elevation = 4.dp
                ) {
                    // The column holds up to three parts in order: the tappable text, a spinner
                    // while this message is being translated, and then the translation under a
                    // divider.
                    Column(
                        modifier = Modifier.padding(12.dp),
                        verticalArrangement = Arrangement.Top,  // Align content to the top
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Make words clickable and show activeParagraph in bold
                        val words = buildAnnotatedString {
                            // The elvis fallback only turns the property into a non-null String
                            // for the builder, since the branch above has already checked
                            // aiContent.
                            val messageContent = message.aiContent ?: ""

                            if (activeParagraph != null && messageContent.contains(activeParagraph)) {
                                val startIndex = messageContent.indexOf(activeParagraph)
                                val endIndex = startIndex + activeParagraph.length

                                // Append part before activeParagraph as normal text
                                val beforeText = messageContent.substring(0, startIndex)
                                // Splitting on single spaces gives every piece its own WORD
                                // annotation over its exact character range. Empty pieces from
                                // doubled, leading or trailing spaces also get one. Spaces are put
                                // back between pieces, so the rebuilt section is as long as the
                                // source section. For example, "Hi there" gives "Hi" over 0..2,
                                // then a space, then "there" over 3..8.
                                beforeText.split(" ").forEachIndexed { index, word ->
                                    val wordStart = this.length
                                    append(word)
                                    // The range runs from the length before the append to the
                                    // length after it, and the annotation item is the word itself.
                                    // That word is exactly what onAiMessageClick later receives.
                                    addStringAnnotation("WORD", word, wordStart, this.length)
                                    // The index check leaves out a space after the last piece. A
                                    // section such as "Hello " splits into "Hello" and an empty
                                    // piece, so its trailing space is still restored.
                                    if (index < beforeText.split(" ").size - 1) {
                                        append(" ")  // Preserve the space between words
                                    }
                                }

                                // Append activeParagraph in bold
                                activeParagraph.split(" ").forEachIndexed { index, word ->
                                    val wordStart = this.length
                                    // Only the word carries the bold style. The spaces appended
                                    // between bold words stay in normal weight.
                                    append(AnnotatedString(word, SpanStyle(fontWeight = FontWeight.Bold)))
                                    addStringAnnotation("WORD", word, wordStart, this.length)
                                    if (index < activeParagraph.split(" ").size - 1) {
                                        append(" ")  // Preserve the space between words
                                    }
                                }

                                // Append part after activeParagraph as normal text
                                val afterText = messageContent.substring(endIndex)
                                // This loop applies the same split, annotate and re-space rule as
                                // the text before the paragraph. The three sections therefore join
                                // back into the full message text.
                                afterText.split(" ").forEachIndexed { index, word ->
                                    val wordStart = this.length
                                    append(word)
                                    addStringAnnotation("WORD", word, wordStart, this.length)
                                    if (index < afterText.split(" ").size - 1) {
                                        append(" ")  // Preserve the space between words
                                    }
                                }
                            } else {
                                // If no activeParagraph, display everything as normal text
                                messageContent.split(" ").forEachIndexed { index, word ->
                                    val wordStart = this.length
                                    append(word)
                                    addStringAnnotation("WORD", word, wordStart, this.length)
                                    if (index < messageContent.split(" ").size - 1) {
                                        append(" ")  // Preserve the space between words
                                    }
                                }
                            }
                        }

                        // onClick supplies the character offset of the tap. The lookup with start
                        // and end both set to that offset asks for WORD annotations at that
                        // position. firstOrNull takes one of them, and when none is found no
                        // callback runs.
                        ClickableText(
                            text = words,
                            style = MaterialTheme.typography.caption,
                            onClick = { offset ->
                                words.getStringAnnotations(
                                    tag = "WORD",
                                    start = offset,
                                    end = offset
                                ).firstOrNull()?.let { annotation ->
                                    val clickedWord = annotation.item
                                    // Only the tapped word is passed on, never the whole message.
                                    // What happens with it is left to the caller.
                                    onAiMessageClick(clickedWord)
                                }
                            }
                        )
                        // The caller sets translatingMessageID to the id of the message under
                        // translation, so the spinner appears inside that one bubble. This check
                        // is independent of translatedText, so the spinner and an earlier
                        // translation can show together.
                        if (translatingMessageID == message.id) {
                            // Add CircularProgressIndicator to show progress
                            Spacer(modifier = Modifier.height(8.dp))
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .size(24.dp),
                                color = colorResource(id = R.color.colorAccent)
                            )
                        }

                        // Add a Divider and the translation text body if message.translatedText is not null
                        message.translatedText?.let {
                            // The translation is drawn under the original text, with spacing and a
                            // divider between them. It appears whenever translatedText is
                            // non-null, including an empty string.
                            Spacer(modifier = Modifier.height(8.dp))
                            Divider() // Add a divider between the AI message and translated text
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = it, // Display the translation of the message as the body of the item
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }

                }

                // Row with 1/5 weight for the icons on the right bottom
                Row(
                    modifier = Modifier
                        .weight(1f),  // Row takes 1 part out of 5
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Bottom  // Align icons to the bottom
                ) {
                    // Play Sound Icon
                    Surface(
                        modifier = Modifier.size(30.dp),
                        shape = RoundedCornerShape(8.dp),
                        color = Color.White,
                        elevation = 4.dp
                    ) {
                        // Each button hands the whole MessageChat to its callback, so the caller
                        // can tell which message was tapped.
                        IconButton(
                            modifier = Modifier,
                            onClick = { onPlaySoundClick(message) }
                        ) {
                            PlaySoundIcon()
                        }
                    }
                    Surface(
                        modifier = Modifier.size(30.dp),
                        shape = RoundedCornerShape(8.dp),
                        color = Color.White,
                        elevation = 4.dp
                    ) {
                        // Translate Icon
                        IconButton(
                            onClick = { onTranslateMessage(message) }
                        ) {
                            TranslateIcon(message)
                        }
                    }
                }
            }
        } else {
            // The user bubble is drawn only when aiContent is null and userContent is non-empty.
            // Otherwise this message draws nothing itself, though the last-message rows below may
            // still appear.
            if (message.userContent != null &&
                message.userContent!!.isNotEmpty()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // fillMaxWidth(0.3f) reserves 30% of the row even when the box is empty. This
                    // keeps user bubbles at the same right-hand position whether or not the
                    // spinner shows.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.3f), // Take up 30% of the space for the progress indicator
                        contentAlignment = Alignment.Center
                    ) {
                        // Show progress indicator if loading and it's the last message
                        if (isLoading && isLastMessage) {
                            // The spinner appears only beside the last message, and only while
                            // isLoading is true. Earlier user messages never show it.
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(24.dp),
                                color = colorResource(id = R.color.colorAccent)
                            )
                        }
                    }
                    // weight(1f) gives this row all the width left after the 30% box.
                    // Arrangement.End pushes the bubble against the right edge.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) { // User message bubble
                        // wrapContentWidth lets a short message keep a small bubble. A long one
                        // wraps within the remaining width.
                        Surface(
                            modifier = Modifier
                                .wrapContentWidth(),
                            shape = RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp,
                                bottomStart = 10.dp
                            ),
                            color = colorResource(id = R.color.colorAccent),
                            elevation = 4.dp
                        ) {
                            // The fallback only satisfies the non-null text parameter, since the
                            // branch already required non-empty userContent.
                            Text(
                                text = message.userContent ?: "",
                                modifier = Modifier.padding(12.dp),
                                color = Color.White,
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                }
            }
        }
        // Everything below is drawn under the final entry only, so the recognized speech and the
        // idea row appear once in the list.
        if (isLastMessage) {
            // Recognized speech is shown only after recording has stopped and some non-empty text
            // exists. It reuses the user bubble layout so it reads as the user's pending reply.
            if (!isRecording && recognizedText != null && recognizedText.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This empty box takes the same 30% as the spinner slot above. The speech
                    // bubble therefore lines up with ordinary user bubbles.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.3f),
                        contentAlignment = Alignment.Center
                    ) {
                    }
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) { // Recognized speech bubble
                        Surface(
                            modifier = Modifier
                                .wrapContentWidth(),
                            shape = RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp,
                                bottomStart = 10.dp
                            ),
                            color = colorResource(id = R.color.colorAccent),
                            elevation = 4.dp
                        ) {
                            Text(
                                text = recognizedText,
                                modifier = Modifier.padding(12.dp),
                                color = Color.White,
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                }
            }
            // The idea button is always present under the last message. showIdeaBox decides
            // whether a spinner or the idea text is placed to its left.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showIdeaBox) {
                    // An open box with a null or empty idea is treated as still loading, so a
                    // spinner shows instead of text. The 8dp spacer separates it from the button.
                    if (ideaMessage == null || ideaMessage.isEmpty()) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(24.dp),
                            color = colorResource(id = R.color.colorAccent)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    } else {
                        // The spacer's weight of 0.5 and the surface's weight of 1 split the width
                        // left after the 30dp button in a 1:2 ratio. For example, 330dp of free
                        // space gives 110dp of gap and 220dp of bubble, with 8dp of that as end
                        // padding.
                        Spacer(modifier = Modifier.weight(0.5f))
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 8.dp), // Space before the idea icon
                            shape = RoundedCornerShape(10.dp),
                            color = Color.White,
                            elevation = 4.dp
                        ) {
                            Text(
                                text = ideaMessage,
                                modifier = Modifier
                                    .background(Color.White, RoundedCornerShape(10.dp))
                                    .padding(8.dp), // Adjust padding for better text display
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }
                }
                // IdeaMessage Icon
                Surface(
                    modifier = Modifier.size(30.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = Color.White,
                    elevation = 4.dp
                ) {
                    // Every tap calls getIdeaMessage, whether an idea is already shown, still
                    // loading or the box is closed.
                    IconButton(
                        onClick = { getIdeaMessage() }
                    ) {
                        IdeaIcon()
                    }
                }
            }
        }
    }
}
