/*
 * Turns an OkHttp result into one callback value for one of four request kinds, chosen by the kind
 * integer given to the constructor. For kind 0, kind 2 and any other value, failures and parse
 * problems give null, and success gives the trimmed content text of the first entry in the
 * "choices" array. Kind 1 always gives a WordDetailsResult: it splits that content into lines on
 * success and carries an error message on failure. The typed callback is stored as an untyped one
 * so every branch can pass null, a String or a WordDetailsResult whatever T is.
 */
package unnamed

import android.util.Log

import com.melnolin.mesogjuhet.Data.model.WordDetailsResult

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

// kind selects which request this callback handles
class ApiResponseCallback<T>(callback: (T) -> Unit, val kind: Int) :
    Callback {
    /**
     * The cast removes the check on T, so the caller's T must match what the chosen kind delivers:
     * String for kinds 0, 2 and any other value, and WordDetailsResult for kind 1.
     */
    @Suppress("UNCHECKED_CAST")
    val callback = callback as (Any?) -> Unit

    /**
     * Transport failures, where no HTTP response arrived at all, end here, and each kind reports
     * them the same way it reports a bad response.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0 -> {
                println("Error during correction request: ${e.localizedMessage}")
                callback(null)
            }
            1 -> {
                // Kind 1 reports failure through the result object rather than null: the first
                // argument is false and the exception message goes in the last slot.
                callback(WordDetailsResult(false, null, null, null, null, null, e.message)
                )
            }
            2 -> {
                Log.e("generateSpeakingIdea", "Error during request: ${e.localizedMessage}")
                callback(null)
            }
            else -> {
                println("Error during translation request: ${e.localizedMessage}")
                callback(null)
            }
        }
    }

    /**
     * Every branch wraps the response in use so the response is closed after reading, including on
     * the early non-2xx exit.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            0 -> {
                response.use {
                    // Non-2xx status codes skip body parsing entirely.
                    if (!it.isSuccessful) {
                        println("Unexpected response code: ${it.code}")
                        callback(null)
                        // This returns from onResponse itself, and because use is inline the
                        // response is still closed.
                        return
                    }

                    // A missing body becomes an empty string, which JSONObject rejects, so it ends
                    // in the catch below with null.
                    val responseBody = it.body?.string() ?: ""
                    println("Response Data: $responseBody")

                    try {
                        // Expects the shape choices[0].message.content, and a missing key throws
                        // and is caught below.
                        val jsonObject = JSONObject(responseBody)
                        val choices = jsonObject.getJSONArray("choices")
                        // An empty choices array is reported as null, not as an empty string.
                        if (choices.length() > 0) {
                            val contentResponse = choices.getJSONObject(0).getJSONObject("message")
                                .getString("content")
                                .trim()
                                .toString()
                            println("Corrected Text: $contentResponse")
                            callback(contentResponse)
                        } else {
                            callback(null)
                        }
                    } catch (e: Exception) {
                        println("Error decoding response: ${e.message}")
                        callback(null)
                    }
                }
            }
            1 -> {
                response.use {
                    if (!it.isSuccessful) {
                        // The message embeds the Response's string form, not only its status code.
                        callback(WordDetailsResult(false, null, null, null, null, null, "Unexpected code $it"))
                        return
                    }

                    val responseData = it.body?.string() ?: ""
                    try {
                        val jsonResponse = JSONObject(responseData)
                        val choices = jsonResponse.getJSONArray("choices")
                        if (choices.length() > 0) {
                            val contentResponse = choices.getJSONObject(0).getJSONObject("message").getString("content").trim()
                            // Content that is blank after trimming counts as a failure, not as an
                            // empty success.
                            if(contentResponse.count() != 0){

                                // Each non-empty line of the reply holds one field of the result
                                val lines = contentResponse.split("\n" ).map { it.trim() }.filter { it.count() > 0 }
                                val value = if (lines.count() > 0) lines[0] else ""
                                val grammarError = if (lines.count() > 1) lines[1] else ""
                                val grammarReason = if (lines.count() > 2) lines[2] else ""
                                val ipa = if (lines.count() >= 6) lines.subList(3, 6).joinToString("\n") else ""
                                val romanizedText = if (lines.count() > 6) lines[6] else ""
                                // Success passes true first and null in the error slot.
                                callback(
                                    WordDetailsResult(
                                        true,
                                        value,
                                        grammarError,
                                        grammarReason,
                                        ipa,
                                        romanizedText,
                                        null
                                    )
                                )
                            }else{
                                callback(WordDetailsResult(false, null, null, null, null, null, "No content found in response"))
                            }
                        } else {
                            callback(WordDetailsResult(false, null, null, null, null, null, "No choices returned"))
                        }
                    } catch (e: Exception) {
                        callback(WordDetailsResult(false, null, null, null, null, null, e.message))
                    }
                }
            }
            2 -> {
                response.use {
                    if (!it.isSuccessful) {
                        Log.e("generateSpeakingIdea", "Unexpected response code: ${it.code}")
                        callback(null)
                        // return@use only leaves the use block, and nothing follows it in this
                        // branch, so the effect matches the plain return used by the other kinds.
                        return@use
                    }

                    val responseBody = it.body?.string()
                    try {
                        // A null body becomes empty text, which fails JSONObject parsing and
                        // reaches the catch, as in kind 0.
                        val jsonObject = JSONObject(responseBody ?: "")
                        val choices = jsonObject.getJSONArray("choices")
                        if (choices.length() > 0) {
                            val contentResponse = choices.getJSONObject(0).getJSONObject("message")
                                .getString("content")
                                .trim()
                                .toString()
                            Log.d("generateSpeakingIdea", "Generated Speaking Idea: $contentResponse")
                            callback(contentResponse)
                        } else {
                            callback(null)
                        }
                    } catch (e: Exception) {
                        Log.e("generateSpeakingIdea", "Error decoding response: ${e.message}")
                        callback(null)
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 takes this path, which parses like kind 2 but logs
                // with println.
                response.use {
                    if (!it.isSuccessful) {
                        println("Unexpected response code: ${it.code}")
                        callback(null)
                        return
                    }

                    val responseData = it.body?.string()
                    try {
                        val jsonResponse = JSONObject(responseData ?: "")
                        val choices = jsonResponse.getJSONArray("choices")
                        if (choices.length() > 0) {
                            val contentResponse = choices.getJSONObject(0).getJSONObject("message").getString("content").trim().toString()
                            callback(contentResponse)
                        } else {
                            callback(null)
                        }
                    } catch (e: Exception) {
                        println("Error decoding response: ${e.message}")
                        callback(null)
                    }
                }
            }
        }
    }
}
