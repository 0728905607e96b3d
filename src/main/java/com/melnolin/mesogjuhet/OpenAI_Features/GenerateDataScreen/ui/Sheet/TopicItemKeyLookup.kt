/*
 * Turns a list index into an item key by applying key to that item.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

class TopicItemKeyLookup(
    private val key: (Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
