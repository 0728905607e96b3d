package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose

import java.util.regex.Pattern

/**
 * Removes non-letter-space characters from the input word to ensure it contains only alphabetic characters and spaces.
 *
 * This function processes the input string by removing any characters that are not alphabetic (Unicode-aware)
 * or spaces.
 *
 */
fun removeSpacesAndFilterWords(word: String): String {
    // Keeps Unicode letters and plain spaces; for example, "it's 2 go!" becomes "its  go", with
    // both spaces kept.
    val regex = "[^\\p{L} ]" // Include the space character in the regex pattern
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(word)
    return matcher.replaceAll("")
}
