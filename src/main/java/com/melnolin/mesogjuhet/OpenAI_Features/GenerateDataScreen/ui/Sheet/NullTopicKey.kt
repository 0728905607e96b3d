/*
 * Maps any Int to null, so every item gets the same content type.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

object NullTopicKey : (Int) -> Any? {

    override fun invoke(item: Int): Any? = null
}
