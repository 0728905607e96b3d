package com.melnolin.mesogjuhet.Model

data class LessonData(
    val beginner: List<Lesson> = mutableListOf(),
    val elementary: List<Lesson> = mutableListOf(),
    val intermediate: List<Lesson> = mutableListOf(),
    val advanced: List<Lesson> = mutableListOf()
)
