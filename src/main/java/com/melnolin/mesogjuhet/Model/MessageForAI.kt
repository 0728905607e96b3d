/*
 * Holds a role-tagged text message, the form in which Lesson keeps its system chat.
 */
package com.melnolin.mesogjuhet.Model

data class MessageForAI(
    val role: String,
    val content: String
)
