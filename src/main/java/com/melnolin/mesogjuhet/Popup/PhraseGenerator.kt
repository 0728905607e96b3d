/*
 * Requests ten phrases and their translations from the chat API in one asynchronous OkHttp call.
 * The reply is reduced to its first two non-blank lines, and the two are handed to the callback as
 * a pair, or both null when the reply is unusable.
 */
package com.melnolin.mesogjuhet.Popup

import android.app.Activity
import com.melnolin.mesogjuhet.Util.SecureApiKeyManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiResponseCallback

fun Activity.generatePhraseAndTranslation(topic: String, level: String, sourceLang: String, targetLang: String, callback: (String?, String?) -> Unit) {
    // The key manager is initialized with this activity before the URL and key are read from it
    // below.
    SecureApiKeyManager.initialize(this)
    // Only topic and level vary the prompt; an empty topic drops the "related to" clause entirely.
    val prompt = """
        You are a professional translator.
        Generate 10 phrases in Albanian ${if (topic.isEmpty()) "" else "related to $topic"}.
        Generate suitable phrases for a $level level.
        Translate each one into French.
        Ensure each response consists of two separate lines:
        - First line: The phrases in Albanian.
        - Second line: The phrases translated into French.
        Respond only with these two lines, without any labels or explanations.
        """.trimIndent()
    // The whole prompt goes as a single system message; no user message is added.
    val body = JSONObject().put("model", "gpt-4o-mini")
        .put("messages", JSONArray().put(JSONObject().put("role", "system").put("content", prompt)))
        .toString().toRequestBody("application/json".toMediaTypeOrNull())
    val request = Request.Builder().url(SecureApiKeyManager.openAIUrl(this))
        .addHeader("Authorization", "Bearer ${SecureApiKeyManager.getOpenAIKey()}").post(body).build()
    OkHttpClient().newCall(request).enqueue(ApiResponseCallback({ content: String? ->
        val lines = content?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }
        if (lines == null || lines.size < 2) callback(null, null)
        else if (sourceLang == "French") callback(lines[1], lines[0])
        else callback(lines[0], lines[1])
    }, 3))
}
