package unnamed

import android.content.Context
import android.util.Log
import com.melnolin.mesogjuhet.Util.SecureApiKeyManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Translates text using the OpenAI API.
 *
 * @param context The application context.
 * @param inputText The text to translate.
 * @param sourceLanguage The source language.
 * @param targetLanguage The target language.
 * @param callback The callback to handle the response.
 */
fun translate(
    context: Context,
    inputText: String,
    sourceLanguage: String,
    targetLanguage: String,
    callback: (String?) -> Unit
) {
    // Must run before both the URL and the key are read below.
    SecureApiKeyManager.initialize(context)

    Log.d("TranslationSystem", "Translating from $sourceLanguage to $targetLanguage")

    // The language names go into the prompt as given. The text to translate is sent as its own
    // user message, not inside the prompt.
    val systemPrompt = """
        You are a professional translator.
        Translate any text from $sourceLanguage to $targetLanguage in a professional manner, ensuring accuracy.
        Do not add extra words or unnecessary phrases.
        """.trimIndent()

    // Build messages array
    val messagesArray = JSONArray().apply {
        put(JSONObject().apply {
            put("role", "system")
            put("content", systemPrompt)
        })
        put(JSONObject().apply {
            put("role", "user")
            put("content", inputText)
        })
    }

    // Prepare request body
    val requestBody = JSONObject().apply {
        put("model", "gpt-4o-mini")
        put("messages", messagesArray)
    }.toString().toRequestBody("application/json".toMediaTypeOrNull())

    // Build the API request
    val request = Request.Builder()
        .url(SecureApiKeyManager.openAIUrl(context))
        .addHeader("Authorization", "Bearer ${SecureApiKeyManager.getOpenAIKey()}")
        .addHeader("Content-Type", "application/json")
        .post(requestBody)
        .build()

    // Execute the request asynchronously
    val client = OkHttpClient()
    client.newCall(request).enqueue(ApiResponseCallback(callback, 3))
}

/**
 * Forwards to the top-level translate with the arguments in the same order.
 */
object TranslationRequester {
    fun translate(context: Context, text: String, fromLang: String, toLang: String, callback: (String?) -> Unit) =
        unnamed.translate(context, text, fromLang, toLang, callback)
}
