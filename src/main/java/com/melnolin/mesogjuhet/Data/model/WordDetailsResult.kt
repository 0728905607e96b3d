/*
 * Result of a word lookup: a success flag, nullable detail texts and an error message.
 */
package com.melnolin.mesogjuhet.Data.model

data class WordDetailsResult(
    val success: Boolean,
    val translation: String?,
    val definition: String?,
    val synonyms: String?,
    val examples: String?,
    val antonyms: String?,
    val error: String?
)
