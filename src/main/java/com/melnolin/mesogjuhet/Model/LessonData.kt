/*
 * Sorts lessons into four level lists, each starting empty and changeable in place.
 */
package com.melnolin.mesogjuhet.Model

data class LessonData(
    val beginner: MutableList<Lesson> = mutableListOf(),
    val elementary: MutableList<Lesson> = mutableListOf(),
    val intermediate: MutableList<Lesson> = mutableListOf(),
    val advanced: MutableList<Lesson> = mutableListOf()
)
