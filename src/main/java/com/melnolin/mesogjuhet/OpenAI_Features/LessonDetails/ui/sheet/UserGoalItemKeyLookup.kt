package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

// Maps a list index to the key of the item at that index.
class UserGoalItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * An index outside items throws; key receives the item itself.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
