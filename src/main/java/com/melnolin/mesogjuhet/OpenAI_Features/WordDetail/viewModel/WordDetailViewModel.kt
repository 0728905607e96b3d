/*
 * Asks a chat-completion endpoint for the Albanian translation, definition, synonyms, example
 * sentences and antonyms of a French word, exposes them as Compose state, and saves a word with
 * its translation to a local table. fetchWordDetails builds the prompt and JSON body, posts it
 * asynchronously with OkHttp, and its callback fills the five text states and clears isLoading.
 * handleSaveClick checks its input, then on the IO dispatcher makes sure the DetailedScreenSaved
 * table exists, inserts the word only if it is not stored yet, and returns to Main to clear
 * isSaving and set saveStatusMessage. openSavedItemsPage opens the list screen over that same
 * table.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.SecureApiKeyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiResponseCallback

class WordDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts true, so the screen is in its loading state until a fetchWordDetails callback sets it
     * false.
     */
    var isLoading: MutableState<Boolean> = mutableStateOf(true)
        private set

    var isSaving: MutableState<Boolean> = mutableStateOf(false)
        private set

    /**
     * Null means there is no message to show; every call to handleSaveClick ends by setting it to
     * a resource string.
     */
    var saveStatusMessage: MutableState<String?> = mutableStateOf<String?>(null)
        private set

    var translatedText: MutableState<String> = mutableStateOf("")
        private set

    var definition: MutableState<String> = mutableStateOf("")
        private set

    var synonyms: MutableState<String> = mutableStateOf("")
        private set

    var examples: MutableState<String> = mutableStateOf("")
        private set

    var antonyms: MutableState<String> = mutableStateOf("")
        private set

    /**
     * Created once per view model and used only from handleSaveClick's IO coroutine.
     */
    private val dbHelper: MyDatabaseHelper = MyDatabaseHelper(application)

    fun fetchWordDetails(cleanedWord: String) {
        viewModelScope.launch {
            isLoading.value = true
            val context = getApplication<Application>()
            // Must run before openAIUrl and getOpenAIKey are read further down when the request is
            // built.
            SecureApiKeyManager.initialize(context)

            // Create the prompt for the OpenAI API
            val prompt = """
        Provide the following details for the French word "$cleanedWord" in the following order, each on a new line:

        Translation of the word in Albanian
        Short definition in Albanian
        Synonyms (in French, separated by commas, maximum 3)
        3 Example sentences (in French), separated by new lines
        Antonyms (in French, separated by commas, maximum 3)

        Respond only with the data in this order, without any labels or explanations.
        """.trimIndent()

            // Build the request body
            val messages = JSONArray().apply {
                // The whole prompt is sent as a single system message, and the reply is expected
                // as bare lines in the fixed order the prompt lists.
                put(JSONObject().apply {
                    put("role", "system")
                    put("content", prompt)
                })
            }
            val requestBody = JSONObject().apply {
                put("model", "gpt-4o-mini")
                put("messages", messages)
                put("temperature", 0.5)
                put("top_p", 1)
            }

            val requestBodyRequest =
                requestBody.toString().toRequestBody("application/json".toMediaTypeOrNull())

            // Create the request
            val request = Request.Builder()
                .url(SecureApiKeyManager.openAIUrl(context))
                .addHeader("Authorization", "Bearer ${SecureApiKeyManager.getOpenAIKey()}")
                .addHeader("Content-Type", "application/json")
                .post(requestBodyRequest)
                .build()

            // Execute the request
            val client = OkHttpClient()
            // enqueue returns at once, so the coroutine finishes before any reply arrives and the
            // lambda below runs later on OkHttp's callback path.
            client.newCall(request).enqueue(
                ApiResponseCallback(
                    { result: com.melnolin.mesogjuhet.Data.model.WordDetailsResult ->
                        if (result.success) {
                            // Missing fields become empty strings, so each text state always holds
                            // a non-null value.
                            translatedText.value = result.translation ?: ""
                            definition.value = result.definition ?: ""
                            synonyms.value = result.synonyms ?: ""
                            examples.value = result.examples ?: ""
                            antonyms.value = result.antonyms ?: ""
                        } else {
                            Log.e("OpenAI", "Error: ${result.error}")
                        }
                        // Cleared after both success and error, so the loading indicator stops
                        // either way.
                        isLoading.value = false
                    },
                    1
                )
            )
        }
    }

    fun openSavedItemsPage(activity: Activity) {
        val intent = Intent(activity, ListaFjalive::class.java).apply {
            putExtra(
                "titleName",
                getApplication<Application>().getString(R.string.your_saved_words)
            )
            // Must match the table name that handleSaveClick creates and writes to, or the list
            // would not show the saved words.
            putExtra("tableName", "DetailedScreenSaved")
            putExtra("isUserList", true)
            putExtra("categoryActivity", "wordDetails")
        }
        activity.startActivity(intent)
    }

    // Saves the word and its translation to the user's detailed word list
    fun handleSaveClick(word: String, translatedText: String) {
        // Check if word and translation are blank
        if (word.isBlank() || translatedText.isBlank()) {
            // A blank word or blank translation, such as one left empty by a failed fetch, is
            // rejected before any database work and isSaving is never set.
            saveStatusMessage.value =
                getApplication<Application>().getString(R.string.there_is_nothing_to_save)
            return
        }
        // Set on the caller's thread before the coroutine starts, so the UI shows the saving state
        // at once.
        isSaving.value = true

        viewModelScope.launch(Dispatchers.IO) {
            // Waits one second before touching the database, so isSaving stays true for at least
            // that long.
            delay(1000)
            // Ensure the table exists
            if (!dbHelper.tableExists("DetailedScreenSaved")) {
                // On the first save the table may not exist yet, and the lookup and insert below
                // need it.
                dbHelper.createTable("DetailedScreenSaved")
            }

            // Save word if it doesn't already exist
            if (!dbHelper.detailedWordExists(word)) {
                // The French word is stored as the foreign word and the Albanian translation as
                // the native word. Duplicates are checked by word only, so a word already saved
                // keeps its old translation.
                val phrase = PhrasesJSON().apply {
                    setNativeW(translatedText)
                    setForeignW(word)
                }
                dbHelper.insertDetailedWordSaved(phrase)
                // State changes are made back on the main dispatcher after the IO work; both
                // branches clear isSaving so the saving indicator always stops.
                withContext(Dispatchers.Main) {
                    isSaving.value = false
                    saveStatusMessage.value =
                        getApplication<Application>().getString(
                            R.string.the_word_is_saved_successfully
                        )
                }
            } else {
                withContext(Dispatchers.Main) {
                    isSaving.value = false
                    saveStatusMessage.value =
                        getApplication<Application>().getString(
                            R.string.the_word_already_exists
                        )
                }
            }
        }
    }
}
