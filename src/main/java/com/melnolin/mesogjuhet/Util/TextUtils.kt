/*
 * Splits text into trimmed paragraphs at newline runs, and strips all but letters, apostrophes and
 * hyphens.
 */
package com.melnolin.mesogjuhet.Util

object TextUtils {
    fun splitTextIntoParagraphs(text: String): List<String> = text.split(Regex("\\n+")).map { it.trim() }

    fun removeNonAlphabeticCharacters(text: String): String = text.replace(Regex("[^\\p{L}'’-]"), "")
}
