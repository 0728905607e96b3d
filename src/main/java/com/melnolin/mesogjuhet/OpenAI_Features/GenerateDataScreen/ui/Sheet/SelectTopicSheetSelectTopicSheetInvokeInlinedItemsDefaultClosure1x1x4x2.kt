package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

class SelectTopicSheetSelectTopicSheetInvokeInlinedItemsDefaultClosure1x1x4x2(
    private val key: (Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
