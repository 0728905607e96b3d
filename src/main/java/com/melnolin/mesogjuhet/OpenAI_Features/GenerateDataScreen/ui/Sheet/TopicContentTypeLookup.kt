/*
 * Turns a list index into a content type by applying contentType to the item at that index.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

class TopicContentTypeLookup(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
