/*
 * Holds one chat entry; every content and translation field is nullable and stays null unless set.
 */
package com.melnolin.mesogjuhet.Model

data class MessageChat(
    val id: String,
    var aiContent: String? = null,
    var userContent: String? = null,
    var translatedText: String? = null,
    var showTranslation: Boolean? = null
)
