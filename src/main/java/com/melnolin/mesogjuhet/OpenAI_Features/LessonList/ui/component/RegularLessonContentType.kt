package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import com.melnolin.mesogjuhet.Model.Lesson

/**
 * The items list is used only for its bounds check.
 */
class RegularLessonContentType(private val items: List<Lesson>) : (Int) -> Any? {

  // Lesson rows carry no content type
  override fun invoke(index: Int): Any? {
    // Still throws for an out-of-range index even though the result is discarded.
    items[index]
    return null
  }

}
