/*
 * Stores and reads per-user settings in the private "user_prefs" SharedPreferences file: name,
 * learning goal, voice, two speech speeds, lesson length and level. Each getter has a fallback, so
 * callers get a usable value before anything has been saved. Each setter writes with apply(),
 * which updates memory at once and writes to disk in the background. The voice is spread over four
 * keys that are written in one editor and read back only as a complete set.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import com.melnolin.mesogjuhet.Model.LearningGoal
import com.melnolin.mesogjuhet.Model.VoiceModel
import unnamed.LearningConstants

object UserDefaultsManager {
    fun getUserName(context: Context): String {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // The repeated "" after ?: is needed because getString is typed to return a nullable
        // String, even when a non-null default is passed.
        return sharedPrefs.getString("KEY_USER_NAME", "") ?: ""
    }

    fun saveUserName(context: Context, name: String) {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().putString("KEY_USER_NAME", name).apply()
    }

    /**
     * Turns the stored goal id into display text. If an entry in LearningConstants.learningGoals
     * has that id, its labelRes string is returned in the current locale. Otherwise the raw id
     * itself is returned, which includes the default "Expand Vocabulary" when no goal carries that
     * id.
     */
    fun getUserGoalName(context: Context): String {
        val id = getUserGoalID(context)
        val goal: LearningGoal? = LearningConstants.learningGoals.find { it.id == id }
        return goal?.let { context.getString(it.labelRes) } ?: id
    }

    fun getUserGoalID(context: Context): String {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // The default is an id string, not a localized label, so getUserGoalName falls back to
        // showing it verbatim when no goal matches.
        return sharedPrefs.getString("KEY_USER_GOAL", "Expand Vocabulary") ?: "Expand Vocabulary"
    }

    fun saveUserGoal(context: Context, goal: String) {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().putString("KEY_USER_GOAL", goal).apply()
    }

    /**
     * Each of the four voice fields is read with a null default, so a missing key can be told
     * apart from an empty one.
     */
    fun getSavedVoiceModel(context: Context): VoiceModel? {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

        val languageCode = sharedPrefs.getString("KEY_LANGUAGE_CODE", null)
        val ssmlGender = sharedPrefs.getString("KEY_SSML_GENDER", null)
        val voiceName = sharedPrefs.getString("KEY_VOICE_NAME", null)
        val teacherName = sharedPrefs.getString("KEY_TEACHER_NAME", null)

        // A VoiceModel is built only when all four keys exist. If any one is absent, the result is
        // null rather than a voice with blank fields.
        return if (languageCode != null && ssmlGender != null && voiceName != null && teacherName != null)
            VoiceModel(teacherName, languageCode, ssmlGender, voiceName)
        else null
    }
    /**
     * All four puts share one editor and are applied together, so a later getSavedVoiceModel sees
     * either the whole new voice or the whole old one.
     */
    fun saveSelectedVoiceModel(context: Context, voiceModel: VoiceModel) {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().apply {
            putString("KEY_LANGUAGE_CODE", voiceModel.languageCode)
            putString("KEY_SSML_GENDER", voiceModel.ssmlGender)
            putString("KEY_VOICE_NAME", voiceModel.name)
            putString("KEY_TEACHER_NAME", voiceModel.teacherName)
            apply()
        }
    }


    fun getSpeechSpeed(context: Context): Float {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        return sharedPrefs.getFloat("KEY_SPEECH_SPEED", 1.0f) // Default to 1.0
    }

    fun saveSpeechSpeed(context: Context, speed: Float) {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().apply {
            putFloat("KEY_SPEECH_SPEED", speed)
            apply()
        }
    }

    /**
     * Uses a key separate from getSpeechSpeed, so the two speeds are stored and changed
     * independently. Both default to 1.0.
     */
    fun getGoogleSpeechSpeed(context: Context): Float {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        return sharedPrefs.getFloat("KEY_GOOGLE_SPEECH_SPEED", 1.0f) // Default to 1.0
    }

    fun saveGoogleSpeechSpeed(context: Context, speed: Float) {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().apply {
            putFloat("KEY_GOOGLE_SPEECH_SPEED", speed)
            apply()
        }
    }

    fun getLessonLength(context: Context): Int {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // Returns 15 until saveLessonLength has been called. This key is named without the KEY_
        // prefix used elsewhere, so both methods must keep the same literal.
        return sharedPrefs.getInt("lessonLength", 15)
    }

    fun saveLessonLength(context: Context, length: Int) {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().apply {
            putInt("lessonLength", length)
            apply()
        }
    }

    fun getUserLevel(context: Context): String {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // The stored value is a level key such as "level_beginner", not display text.
        // GenerateWordsOrPhraseViewModel localizes it with getLocalizedLevel before use.
        return sharedPrefs.getString("user_level", "level_beginner") ?: "level_beginner"
    }

    fun setUserLevel(context: Context, levelKey: String) {
        val sharedPrefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        sharedPrefs.edit().putString("user_level", levelKey).apply()
    }
}
