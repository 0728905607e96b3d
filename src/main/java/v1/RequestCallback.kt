/*
 * Parses the reply as JSON and takes the trimmed content of choices[0].message. A network failure,
 * a non-success status, an empty choices array or any parse error gives success false, an empty
 * text and a message.
 */
package v1

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

// Lesson-chat reply: callback(success, text, error) on the main thread
class RequestCallback(private val callback: (Boolean, String, String) -> Unit) : Callback {

    override fun onFailure(call: Call, e: IOException) = post(false, "", e.message ?: "request failed")

    /**
     * use closes the response on every path, including the early return and caught exceptions.
     */
    override fun onResponse(call: Call, response: Response) = response.use {
        val body = it.body?.string() ?: ""
        if (!it.isSuccessful) return@use post(false, "", "HTTP ${it.code}: $body")
        try {
            val choices = JSONObject(body).getJSONArray("choices")
            if (choices.length() == 0) post(false, "", "No choices returned")
            else post(true, choices.getJSONObject(0).getJSONObject("message").getString("content").trim(), "")
        } catch (e: Exception) {
            post(false, "", e.message ?: "bad response")
        }
    }

    private fun post(success: Boolean, text: String, error: String) {
        // OkHttp calls back on its own worker threads, so this hop to the main looper lets
        // callback update UI.
        Handler(Looper.getMainLooper()).post { callback(success, text, error) }
    }
}
