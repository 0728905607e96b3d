/*
 * Reads a chat-completion JSON response (the first choice's message content) and passes the result
 * to a two-argument callback in one of two shapes. Mode 0 reports the first and last non-blank
 * lines of the content. Any other mode pairs consecutive lines into two parallel lists. Both modes
 * record new entries in the shared generatedWords list, dropping its oldest entries at a cap, and
 * save it to preferences as a string set. On failure, mode 0 reports null, null and other modes
 * report two empty lists.
 */
package unnamed

import android.content.SharedPreferences
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class OpenAiCallback<A, B>(
    callback: (A, B) -> Unit,
    private val generatedWords: ArrayList<String>,
    private val preferences: SharedPreferences,
    private val mode: Int // 0: a single word and its translation, otherwise: a list of word pairs
) : Callback {
    /**
     * The cast lets both branches pass nulls, strings or lists through one field. The caller's A
     * and B are not checked at runtime, so they must fit what the chosen mode passes.
     */
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as (Any?, Any?) -> Unit
    /**
     * This runs for network-level failures. Only mode 0 prints the error before reporting.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (mode == 0) {
            val errorMessage = "Error during OpenAI request: ${e.localizedMessage}"
            println(errorMessage)
            callback(null, null)
        } else {
            callback(emptyList<String>(), emptyList<String>())
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including the early returns for non-success
        // codes.
        response.use {
            if (mode == 0) {
                if (!response.isSuccessful) {
                    val errorMessage = "Unexpected response code: ${response.code}"
                    println(errorMessage)
                    callback(null, null)
                    return
                }

                val responseBody = response.body?.string()
                try {
                    // A missing body becomes an empty string, which JSONObject rejects. The catch
                    // below then reports null, null.
                    val jsonObject = JSONObject(responseBody ?: "")
                    val choices = jsonObject.getJSONArray("choices")

                    if (choices.length() > 0) {
                        val message = choices.getJSONObject(0).getJSONObject("message")
                        val content = message.getString("content")
                        val cleanedContent = content.trim()

                        // For content " Mirë\n\nGood \n" this gives ["Mirë", "Good"], so firstWord
                        // is "Mirë" and lastWord is "Good". A single line makes both the same
                        // value.
                        val newWords = cleanedContent.split("\n")
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }

                        val firstWord = newWords.firstOrNull()
                        val lastWord = newWords.lastOrNull()

                        if (firstWord != null && !generatedWords.contains(firstWord)) {
                            // When the list already holds 50 entries, the oldest at index 0 is
                            // dropped before appending, so it stays at 50.
                            if (generatedWords.size >= 50) generatedWords.removeAt(0)
                            generatedWords.add(firstWord)

                            // Preferences are written only when a new word was added. toSet does
                            // not keep the list's order.
                            preferences.edit()
                                .putStringSet("SharePreferenceGeneratedWord", generatedWords.toSet())
                                .apply()
                        }

                        // The callback still fires when firstWord was already known. Both values
                        // are null when the content has no non-blank lines.
                        callback(firstWord, lastWord)
                    } else {
                        callback(null, null)
                    }
                } catch (e: Exception) {
                    val errorMessage = "Error decoding response: ${e.message}"
                    println(errorMessage)
                    callback(null, null)
                }
            } else {
                if (!response.isSuccessful) {
                    callback(emptyList<String>(), emptyList<String>())
                    return
                }

                val responseBody = response.body?.string()
                try {
                    val jsonObject = JSONObject(responseBody ?: "")
                    val choices = jsonObject.getJSONArray("choices")

                    if (choices.length() > 0) {
                        val message = choices.getJSONObject(0).getJSONObject("message")
                        val content = message.getString("content")
                        // lines() splits on \n, \r\n and \r. Blank lines are removed before
                        // pairing, so pairs follow the order of the non-blank lines only.
                        val cleanedContent = content.lines()
                            .filter { !it.isBlank() }

                        val albanianList = ArrayList<String>()
                        val englishList = ArrayList<String>()

                        var index = 0
                        // Lines [a, A, b] become the pairs (a, A) and (b, ""). An odd trailing
                        // line gets an empty second entry.
                        while (index < cleanedContent.size) {
                            val albanian = cleanedContent[index].trim()
                            val english = if (index + 1 < cleanedContent.size) {
                                cleanedContent[index + 1].trim()
                            } else ""

                            albanianList.add(albanian)
                            englishList.add(english)

                            if (!generatedWords.contains(albanian)) {
                                // This mode caps the shared list at 100 entries, not 50.
                                if (generatedWords.size >= 100) generatedWords.removeAt(0)
                                generatedWords.add(albanian)
                            }

                            index += 2
                        }

                        // This mode saves under its own key after every parsed response, even when
                        // no entry was added.
                        preferences.edit()
                            .putStringSet(
                                "SharePreferenceGeneratedWordList",
                                generatedWords.toSet()
                            )
                            .apply()

                        callback(albanianList, englishList)
                    } else {
                        callback(emptyList<String>(), emptyList<String>())
                    }
                } catch (e: Exception) {
                    // Any parse failure, such as a missing "choices" or non-JSON text, yields two
                    // empty lists.
                    callback(emptyList<String>(), emptyList<String>())
                }
            }
        }
    }
}
