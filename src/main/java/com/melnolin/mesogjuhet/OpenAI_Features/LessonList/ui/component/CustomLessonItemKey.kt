/*
 * Turns a list index into a lazy-list key by passing the index and its lesson to the supplied key
 * function.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import com.melnolin.mesogjuhet.Model.Lesson

class CustomLessonItemKey(private val key: (Int, Lesson) -> Any, private val items: List<Lesson>) : (Int) -> Any {

  override fun invoke(index: Int): Any {
    return key.invoke(index, items[index])
  }

}
