package com.melnolin.mesogjuhet.Model

//Text-to-speech voice settings
data class VoiceModel(
    val teacherName: String,
    val languageCode: String,
    val ssmlGender: String,
    val name: String
)
