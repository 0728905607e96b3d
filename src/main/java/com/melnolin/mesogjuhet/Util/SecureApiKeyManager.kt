/*
 * Loads name/value settings from a bundled asset file into an in-memory map once, then answers
 * lookups for speech and chat API keys and endpoint URLs. Callers must run initialize with a
 * Context before the key getters, which otherwise log an error and return an empty string. The URL
 * getters call initialize themselves. Variant lookups map a language-pair name to one specific
 * entry, and fall back to the first matching generic key when the variant is unknown or its entry
 * is missing.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader

object SecureApiKeyManager {

    /**
     * Asset path that is opened through the Context's AssetManager, relative to the app's assets
     * folder.
     */
    private const val ENV_FILE_NAME = "api-keys.env"
    private const val TAG = "SecureApiKeyManager"
    /**
     * Replaced as a whole only after a full successful parse, so a failed load leaves it empty
     * rather than partly filled.
     */
    private var apiKeys: Map<String, String> = emptyMap()
    /**
     * Set only on success, so after a failed load the next initialize call tries the file again.
     */
    private var isInitialized = false

    // Initialize the API keys from the .env file
    fun initialize(context: Context) {
        // Repeat calls do nothing, so values already loaded are never re-read or overwritten.
        if (isInitialized) return

        try {
            // Read the environment file from assets
            val inputStream = context.assets.open(ENV_FILE_NAME)
            // useLines below closes this reader, and with it the asset stream, once iteration ends
            // or throws.
            val reader = BufferedReader(InputStreamReader(inputStream))

            val keys = mutableMapOf<String, String>()
            reader.useLines { lines ->
                lines.forEach { line ->
                    val trimmedLine = line.trim()
                    // Skip comments and empty lines
                    if (trimmedLine.isNotEmpty() && !trimmedLine.startsWith("#") && trimmedLine.startsWith("export ")) {
                        // Only lines that begin with "export " get here, so blank and commented
                        // lines are already excluded by that prefix test.
                        val keyValue = trimmedLine.removePrefix("export ")
                        // Splits at the first '=' only, so a value may itself contain '=': "export
                        // A=b=c" gives key A and value "b=c".
                        val equalIndex = keyValue.indexOf('=')
                        if (equalIndex != -1) {
                            // Trimming both sides lets "export  NAME = value" be stored as key
                            // "NAME" with value "value".
                            val key = keyValue.substring(0, equalIndex).trim()
                            val value = keyValue.substring(equalIndex + 1).trim()
                            // Remove quotes if present
                            val cleanValue = if (value.startsWith("\"") && value.endsWith("\"")) {
                                // One pair of surrounding double quotes is removed, so "\"abc\""
                                // becomes abc. A value quoted on only one side is kept as written.
                                value.substring(1, value.length - 1)
                            } else {
                                value
                            }
                            // A repeated key overwrites the earlier entry, so the last line for a
                            // name wins.
                            keys[key] = cleanValue
                        }
                    }
                }
            }

            // mutableMapOf keeps insertion order, so key iteration later follows the order of
            // lines in the file.
            apiKeys = keys
            isInitialized = true
            Log.d(TAG, "Successfully loaded ${keys.size} API keys")

        } catch (e: Exception) {
            // Every parse or I/O error ends up here. Nothing is rethrown, so callers learn about
            // the failure only through isReady or empty results.
            Log.e(TAG, "Failed to load API keys from $ENV_FILE_NAME", e)
        }
    }

    // Get Google TTS key - uses the first one found
    fun getGoogleTTSKey(): String {
        if (!isInitialized) {
            Log.e(TAG, "SecureApiKeyManager not initialized!")
            return ""
        }

        // Collect all Google TTS key names
        val mainKey = apiKeys.keys.filter { it.startsWith("GOOGLE_TTS_KEY_") }
        // Because the map keeps insertion order, first() is the earliest GOOGLE_TTS_KEY_ line in
        // the file.
        if (mainKey.isNotEmpty()) {
            // Take the first one
            val keyToUse = apiKeys[mainKey.first()] ?: ""
            // Only that first entry is checked. If its value is empty, the method returns ""
            // without trying later TTS keys.
            if (keyToUse.isNotEmpty()) {
                Log.d(TAG, "Using Google TTS key: ${mainKey.first()}")
                return keyToUse
            }
        }

        Log.e(TAG, "No Google TTS API key found!")
        return ""
    }

    // Get OpenAI key - uses the first one found
    fun getOpenAIKey(): String {
        if (!isInitialized) {
            Log.e(TAG, "SecureApiKeyManager not initialized!")
            return ""
        }

        // Same selection as the TTS getter: the earliest OPENAI_KEY_ line in file order is chosen,
        // and an empty value there yields "".
        val mainKey = apiKeys.keys.filter { it.startsWith("OPENAI_KEY_") }
        if (mainKey.isNotEmpty()) {
            val keyToUse = apiKeys[mainKey.first()] ?: ""
            if (keyToUse.isNotEmpty()) {
                Log.d(TAG, "Using OpenAI key: ${mainKey.first()}")
                return keyToUse
            }
        }

        Log.e(TAG, "No OpenAI API key found!")
        return ""
    }

    /**
     * From Java the getter is called as openAIKey(), the same as the property name, rather than
     * getOpenAIKey.
     */
    @get:JvmName("openAIKey")
    val openAIKey: String get() = getOpenAIKey()

    /**
     * Returns the file's OPENAI_URL entry when present, otherwise the built-in default endpoint.
     */
    fun openAIUrl(context: Context) = setting(context, "OPENAI_URL", "https://api.openai.com/v1/chat/completions")

    fun googleTTSUrl(context: Context) = setting(context, "GOOGLE_TTS_URL", "https://texttospeech.googleapis.com/v1/text:synthesize")

    /**
     * Shared lookup for optional settings that have a fallback value.
     */
    private fun setting(context: Context, name: String, default: String): String {
        // Loads the file on demand, so these URL getters work even when nothing has called
        // initialize yet.
        initialize(context)
        // A name that is present is returned even when its value is empty. The default applies
        // only when the name is absent.
        return apiKeys[name] ?: default
    }

    // Get all available keys
    fun getAvailableKeys(): Set<String> {
        // Returns the current map's key set without checking initialization, so before a
        // successful load it is empty.
        return apiKeys.keys
    }

    // Check if keys are loaded
    fun isReady(): Boolean {
        // False when loading failed, and also when the file parsed but held no export lines.
        return isInitialized && apiKeys.isNotEmpty()
    }

    // Get specific Google TTS key based on language variant
    fun getGoogleTTSKeyForVariant(variant: String): String {
        // This check comes before variant matching, so an unloaded manager returns "" for every
        // variant and never reaches the fallback.
        if (!isInitialized) {
            Log.e(TAG, "SecureApiKeyManager not initialized!")
            return ""
        }

        // Map language variant to specific key name
        val keyName = when (variant.uppercase()) {
            "TURKISH_RUSSIAN", "TURKISH_RUSIAN" -> "GOOGLE_TTS_KEY_TURKISH_RUSSIAN"
            "TURKISH_ENGLISH", "TURKISH_ANGLISH" -> "GOOGLE_TTS_KEY_TURKISH_ANGLISH"
            "RUSSIAN_ENGLISH", "RUSIAN_ENGLISH" -> "GOOGLE_TTS_KEY_RUSSIAN_ENGLISH"
            "GERMAN_ENGLISH" -> "GOOGLE_TTS_KEY_GERMAN_ENGLISH"
            "ENGLISH_GERMAN" -> "GOOGLE_TTS_KEY_ENGLISH_GERMAN"
            "ENGLISH_SPANISH" -> "GOOGLE_TTS_KEY_ENGLISH_SPANISH"
            "RUSSIAN_GERMAN", "RUSIAN_GERMAN" -> "GOOGLE_TTS_KEY_RUSSIAN_GERMAN"
            "MESO_ANGLISHT" -> "GOOGLE_TTS_KEY_MESO_ANGLISHT"
            "MESO_FRENGJISHT" -> "GOOGLE_TTS_KEY_MESO_FRENGJISHT"
            "MESO_GJERMANISHT" -> "GOOGLE_TTS_KEY_MESO_GJERMANISHT"
            "MESO_ITALISHT" -> "GOOGLE_TTS_KEY_MESO_ITALISHT"
            "MESO_GREQISHT" -> "GOOGLE_TTS_KEY_MESO_GREQISHT"
            "MESO_SUEDISHT" -> "GOOGLE_TTS_KEY_MESO_SUEDISHT"
            "KOREAN_ENGLISH" -> "GOOGLE_TTS_KEY_KOREAN_ENGLISH"
            "KROATIAN_ENGLISH", "CROATIAN_ENGLISH" -> "GOOGLE_TTS_KEY_KROATIAN_ENGLISH"
            "CROATIAN_FRENCH" -> "GOOGLE_TTS_KEY_CROATIAN_FRENCH"
            "CROATIAN_GERMAN" -> "GOOGLE_TTS_KEY_CROATIAN_GERMAN"
            "POLISH_ENGLISH", "POLONISHT_ANGLISHT" -> "GOOGLE_TTS_KEY_POLONISHT_ANGLISHT"
            "POLISH_GERMAN", "POLONISHT_GJERMANISHT" -> "GOOGLE_TTS_KEY_POLONISHT_GJERMANISHT"
            "BULGARIAN_ENGLISH" -> "GOOGLE_TTS_KEY_BULGARIAN_ENGLISH"
            "BULGARIAN_GERMAN" -> "GOOGLE_TTS_KEY_BULGARIAN_GERMAN"
            "BULGARIAN_FRENCH" -> "GOOGLE_TTS_KEY_BULGARIAN_FRENCH"
            "ROMANIAN_ENGLISH" -> "GOOGLE_TTS_KEY_ROMANIAN_ENGLISH"
            "ROMANIAN_GERMAN" -> "GOOGLE_TTS_KEY_ROMANIAN_GERMAN"
            "ROMANIAN_ITALIAN" -> "GOOGLE_TTS_KEY_ROMANIAN_ITALIAN"
            "ROMANIAN_FRENCH" -> "GOOGLE_TTS_KEY_ROMANIAN_FRENCH"
            "ROMANIAN_SPANISH" -> "GOOGLE_TTS_KEY_ROMANIAN_SPANISH"
            "HUNGARIAN_GERMAN" -> "GOOGLE_TTS_KEY_HUNGARIAN_GERMAN"
            "GERMAN_FRENCH" -> "GOOGLE_TTS_KEY_GERMAN_FRENCH"
            "TURKISH_SPANISH" -> "GOOGLE_TTS_KEY_TURKISH_SPANISH"
            "TURKISH_GERMAN" -> "GOOGLE_TTS_KEY_TURKISH_GERMAN"
            "TURKISH_FRENCH" -> "GOOGLE_TTS_KEY_TURKISH_FRENCH"
            "ARAB_SWEDISH" -> "GOOGLE_TTS_KEY_ARAB_SWEDISH"
            "ARAB_GERMAN" -> "GOOGLE_TTS_KEY_ARAB_GERMAN"
            "ARAB_FRENCH" -> "GOOGLE_TTS_KEY_ARAB_FRENCH"
            "UKRANIAN_ENGLISH" -> "GOOGLE_TTS_KEY_UKRANIAN_ENGLISH"
            "UKRANIAN_GERMAN" -> "GOOGLE_TTS_KEY_UKRANIAN_GERMAN"
            "UKRANIAN_SPANISH" -> "GOOGLE_TTS_KEY_UKRANIAN_SPANISH"
            "PORTUGAL_FRENCH" -> "GOOGLE_TTS_KEY_PORTUGAL_FRENCH"
            "BOSNIAN_GERMAN" -> "GOOGLE_TTS_KEY_BOSNIAN_GERMAN"
            "GEORGIAN_GERMAN" -> "GOOGLE_TTS_KEY_GEORGIAN_GERMAN"
            "GEORGIAN_ENGLISH" -> "GOOGLE_TTS_KEY_GEORGIAN_ENGLISH"
            "GERMAN_DUTCH" -> "GOOGLE_TTS_KEY_GERMAN_DUTCH"
            else -> {
                // Matching runs on the uppercased input, so "turkish_anglish" becomes
                // TURKISH_ANGLISH and resolves to GOOGLE_TTS_KEY_TURKISH_ANGLISH. Only names
                // outside the list reach this branch.
                Log.w(TAG, "Unknown variant: $variant")
                // The early return skips the lookup below and uses the first generic TTS key
                // instead.
                return getGoogleTTSKey() // fallback
            }
        }

        val key = apiKeys[keyName]
        // Only an absent entry leads to the fallback. A present entry with an empty value is
        // returned as "".
        if (key != null) {
            return key
        }

        // Example: the variant GERMAN_DUTCH with no GOOGLE_TTS_KEY_GERMAN_DUTCH line in the file
        // logs this warning and returns the first TTS key in file order.
        Log.w(TAG, "Key $keyName not found, using fallback")
        return getGoogleTTSKey()
    }

    // Get OpenAI key for specific variant
    fun getOpenAIKeyForVariant(variant: String): String {
        if (!isInitialized) {
            Log.e(TAG, "SecureApiKeyManager not initialized!")
            return ""
        }

        // The variant names and aliases here match the TTS table above, and map to OPENAI_KEY_
        // names instead.
        val keyName = when (variant.uppercase()) {
            "TURKISH_RUSSIAN", "TURKISH_RUSIAN" -> "OPENAI_KEY_TURKISH_RUSSIAN"
            "TURKISH_ENGLISH", "TURKISH_ANGLISH" -> "OPENAI_KEY_TURKISH_ANGLISH"
            "RUSSIAN_ENGLISH", "RUSIAN_ENGLISH" -> "OPENAI_KEY_RUSSIAN_ENGLISH"
            "GERMAN_ENGLISH" -> "OPENAI_KEY_GERMAN_ENGLISH"
            "ENGLISH_GERMAN" -> "OPENAI_KEY_ENGLISH_GERMAN"
            "ENGLISH_SPANISH" -> "OPENAI_KEY_ENGLISH_SPANISH"
            "RUSSIAN_GERMAN", "RUSIAN_GERMAN" -> "OPENAI_KEY_RUSSIAN_GERMAN"
            "MESO_ANGLISHT" -> "OPENAI_KEY_MESO_ANGLISHT"
            "MESO_FRENGJISHT" -> "OPENAI_KEY_MESO_FRENGJISHT"
            "MESO_GJERMANISHT" -> "OPENAI_KEY_MESO_GJERMANISHT"
            "MESO_ITALISHT" -> "OPENAI_KEY_MESO_ITALISHT"
            "MESO_GREQISHT" -> "OPENAI_KEY_MESO_GREQISHT"
            "MESO_SUEDISHT" -> "OPENAI_KEY_MESO_SUEDISHT"
            "KOREAN_ENGLISH" -> "OPENAI_KEY_KOREAN_ENGLISH"
            "KROATIAN_ENGLISH", "CROATIAN_ENGLISH" -> "OPENAI_KEY_KROATIAN_ENGLISH"
            "CROATIAN_FRENCH" -> "OPENAI_KEY_CROATIAN_FRENCH"
            "CROATIAN_GERMAN" -> "OPENAI_KEY_CROATIAN_GERMAN"
            "POLISH_ENGLISH", "POLONISHT_ANGLISHT" -> "OPENAI_KEY_POLONISHT_ANGLISHT"
            "POLISH_GERMAN", "POLONISHT_GJERMANISHT" -> "OPENAI_KEY_POLONISHT_GJERMANISHT"
            "BULGARIAN_ENGLISH" -> "OPENAI_KEY_BULGARIAN_ENGLISH"
            "BULGARIAN_GERMAN" -> "OPENAI_KEY_BULGARIAN_GERMAN"
            "BULGARIAN_FRENCH" -> "OPENAI_KEY_BULGARIAN_FRENCH"
            "ROMANIAN_ENGLISH" -> "OPENAI_KEY_ROMANIAN_ENGLISH"
            "ROMANIAN_GERMAN" -> "OPENAI_KEY_ROMANIAN_GERMAN"
            "ROMANIAN_ITALIAN" -> "OPENAI_KEY_ROMANIAN_ITALIAN"
            "ROMANIAN_FRENCH" -> "OPENAI_KEY_ROMANIAN_FRENCH"
            "ROMANIAN_SPANISH" -> "OPENAI_KEY_ROMANIAN_SPANISH"
            "HUNGARIAN_GERMAN" -> "OPENAI_KEY_HUNGARIAN_GERMAN"
            "GERMAN_FRENCH" -> "OPENAI_KEY_GERMAN_FRENCH"
            "TURKISH_SPANISH" -> "OPENAI_KEY_TURKISH_SPANISH"
            "TURKISH_GERMAN" -> "OPENAI_KEY_TURKISH_GERMAN"
            "TURKISH_FRENCH" -> "OPENAI_KEY_TURKISH_FRENCH"
            "ARAB_SWEDISH" -> "OPENAI_KEY_ARAB_SWEDISH"
            "ARAB_GERMAN" -> "OPENAI_KEY_ARAB_GERMAN"
            "ARAB_FRENCH" -> "OPENAI_KEY_ARAB_FRENCH"
            "UKRANIAN_ENGLISH" -> "OPENAI_KEY_UKRANIAN_ENGLISH"
            "UKRANIAN_GERMAN" -> "OPENAI_KEY_UKRANIAN_GERMAN"
            "UKRANIAN_SPANISH" -> "OPENAI_KEY_UKRANIAN_SPANISH"
            "PORTUGAL_FRENCH" -> "OPENAI_KEY_PORTUGAL_FRENCH"
            "BOSNIAN_GERMAN" -> "OPENAI_KEY_BOSNIAN_GERMAN"
            "GEORGIAN_ENGLISH" -> "OPENAI_KEY_GEORGIAN_ENGLISH"
            "GEORGIAN_GERMAN" -> "OPENAI_KEY_GEORGIAN_GERMAN"
            "GERMAN_DUTCH" -> "OPENAI_KEY_GERMAN_DUTCH"
            else -> {
                // Unknown variants do not stop the call. They log a warning and use the first
                // generic OpenAI key.
                Log.w(TAG, "Unknown variant: $variant")
                return getOpenAIKey() // fallback
            }
        }

        // As in the TTS lookup, a key that is present but empty is returned rather than falling
        // back.
        val key = apiKeys[keyName]
        if (key != null) {
            return key
        }

        // This fallback runs only when the mapped name is missing from the file entirely.
        Log.w(TAG, "Key $keyName not found, using fallback")
        return getOpenAIKey()
    }

    // Get all Google TTS keys
    fun getAvailableGoogleTTSKeys(): Set<String> {
        // Returns key names, not values, and matches by prefix only, so it includes per-variant
        // entries as well as any other GOOGLE_TTS_KEY_ line.
        return apiKeys.keys.filter { it.startsWith("GOOGLE_TTS_KEY_") }.toSet()
    }

    // Get all OpenAI keys
    fun getAvailableOpenAIKeys(): Set<String> {
        // Names are returned in file order, since filter keeps the map's order and toSet preserves
        // it.
        return apiKeys.keys.filter { it.startsWith("OPENAI_KEY_") }.toSet()
    }
}
