/*
 * Holds a phrase pair with a saved flag; id defaults to a fresh random UUID.
 */
package com.melnolin.mesogjuhet.Data.model

import java.util.UUID

data class Phrase(
    val id: String = UUID.randomUUID().toString(),
    val nativeW: String? = "Unknown",
    val foreignW: String? = "Unknown",
    val savedW: Boolean = false
)
