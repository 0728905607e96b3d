package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import com.melnolin.mesogjuhet.Model.Lesson

// Click action that selects the given lesson
internal class SelectLessonAction(
    private val onLessonSelect: (Lesson) -> Unit,
    private val lesson: Lesson,
) : () -> Unit {
    /**
     * Binds one lesson to the shared selection callback.
     */
    override fun invoke() = onLessonSelect(lesson)
}
