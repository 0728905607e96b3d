/*
 * Holds one lesson's AI prompt messages, its changeable user chat history, and its completion
 * state; the custom-lesson flag is nullable and defaults to false.
 */
package com.melnolin.mesogjuhet.Model

data class Lesson(
    val lessonNumber: String,
    val lessonTopic: String,
    val systemChat: List<MessageForAI>,
    var userChat: List<MessageChat>,
    var completed: Boolean,
    var isCustomLesson: Boolean? = false
)
