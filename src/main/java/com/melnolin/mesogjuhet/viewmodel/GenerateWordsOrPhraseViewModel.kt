/*
 * Holds the Compose state for a screen that asks a remote chat model for ten Albanian words or
 * phrases with French translations, then lets the user mark some of them and save them as a new
 * list. generatePhrase enforces a daily free-click quota for users without a subscription. It
 * builds a prompt from the chosen level, topic and mode, plus earlier generated entries to avoid,
 * and posts it asynchronously with OkHttp. OpenAiCallback receives a completion lambda that pairs
 * the two returned lists and prepends them to generatedList. updatePhraseSaved marks entries, and
 * saveList creates a database list table, inserts the marked phrases and raises navigateBack. All
 * screen state is mutableStateOf, so each reassignment triggers recomposition.
 */
package com.melnolin.mesogjuhet.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.melnolin.mesogjuhet.Data.model.Phrase
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Interfaces.Insert
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.SecureApiKeyManager
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.LearningConstants
import unnamed.OpenAiCallback

class GenerateWordsOrPhraseViewModel(
    application: Application,
    private val dbHelper: MyDatabaseHelper,
    private val dailyClickManager: DailyClickManager
) : AndroidViewModel(application) {
    /**
     * The application context is used for preferences, strings and toasts, so the ViewModel holds
     * no reference to an Activity.
     */
    private val context = getApplication<Application>().applicationContext

    /**
     * Read once at construction. After that it is refreshed only when generatePhrase counts a
     * click.
     */
    var remainingClicks by mutableStateOf(dailyClickManager.clicksRemaining(context))
        private set

    /**
     * Writable only inside the class. It becomes true only on the success path of saveList.
     */
    private val _navigateBack = mutableStateOf(false)
    val navigateBack: Boolean get() = _navigateBack.value

    var selectedLevel by mutableStateOf(UserDefaultsManager.getUserLevel(application))
        private set

    var isWordsChecked by mutableStateOf(true)
        private set

    var isPhrasesChecked by mutableStateOf(false)
        private set

    var selectedTopic by mutableStateOf("")
        private set

    var kategoriaActivity by mutableStateOf("")
        private set

    var generatedList by mutableStateOf(emptyList<Phrase>())
        private set

    var isLoading by mutableStateOf(false)
        private set

    var showSubscriptionSheet by mutableStateOf(false)
        private set

    /**
     * Read once at construction. closeSubscriptionSheet re-reads it, so a purchase made while the
     * sheet was open lifts the quota on the next generate.
     */
    var isUserSubscribed = SubscriptionManager.isActiveSubscription(context)

    /**
     * True as soon as at least one generated phrase is marked for saving.
     */
    val hasSelectedPhrase: Boolean
        get() = generatedList.any { it.savedW }

    fun updateUserLevel(newLevel: String) {
        selectedLevel = newLevel
        UserDefaultsManager.setUserLevel(getApplication(), newLevel)
    }
    /**
     * Checking one mode unchecks the other. Unchecking it leaves both unchecked, in which case the
     * prompt uses the phrases wording.
     */
    fun toggleWords(selected: Boolean) {
        isWordsChecked = selected
        if (selected) isPhrasesChecked = false
    }

    fun togglePhrases(selected: Boolean) {
        isPhrasesChecked = selected
        if (selected) isWordsChecked = false
    }
    fun updateSelectedTopic(newTopic: String) {
        selectedTopic = newTopic
    }

    fun updateKategoriaActivity(newActivity: String) {
        kategoriaActivity = newActivity
    }

    fun openSubscriptionSheet() {
        showSubscriptionSheet = true
    }

    fun closeSubscriptionSheet() {
        showSubscriptionSheet = false
        isUserSubscribed = SubscriptionManager.isActiveSubscription(context)
    }

    fun generatePhrase() {
        Log.d("selectedLevel",getLocalizedLevel(context,selectedLevel))
        // Subscribers skip the quota entirely. A free user with 0 or fewer clicks left sees the
        // subscription sheet and no request is sent. Otherwise the click is counted before the
        // request goes out.
        if (!isUserSubscribed) {
            if (remainingClicks <= 0) {
                openSubscriptionSheet()
                return
            }
            dailyClickManager.incrementClickCount(context)
            remainingClicks = dailyClickManager.clicksRemaining(context)
        }

        // Stops generating once the list holds 200 or more entries. This returns before isLoading
        // is set, so no spinner is left running.
        if (generatedList.size >= 200) return

        isLoading = true

        val app = getApplication<Application>()
        // Copies the current selections so the prompt reflects the state at the moment of the tap.
        val topic = selectedTopic
        val level = getLocalizedLevel(context,selectedLevel)
        val isWords = isWordsChecked

        // Pairs the two lists by position and stops at the shorter one. For example, 10 Albanian
        // and 9 French lines give 9 phrases. The new batch is placed ahead of the existing list,
        // and this is the only place isLoading is cleared.
        val onCompletion = { nativeWords: List<String>, translatedWords: List<String> ->
            val capacity = minOf(nativeWords.count(), translatedWords.count())
            val newPhrases = ArrayList<Phrase>(capacity)
            val albIter = nativeWords.iterator()
            val frIter = translatedWords.iterator()
            while (albIter.hasNext() && frIter.hasNext()) {
                newPhrases.add(Phrase(nativeW = albIter.next(), foreignW = frIter.next(), savedW = false))
            }
            generatedList = newPhrases + generatedList
            isLoading = false
        }

        val sharedPreferences = app.getSharedPreferences("PREFS_USER_GENERATE", Context.MODE_PRIVATE)
        // Earlier generated entries are kept in a separate preferences file. The set is copied
        // into a mutable list, which the callback also receives, and joined with ", " for the
        // prompt's avoid line. If nothing is stored, that line ends empty.
        val storedPhrases = sharedPreferences.getStringSet("SharePreferenceGeneratedWordList", setOf())
            ?.let { ArrayList(it) }
            ?: ArrayList<String>()
        val phraseString = storedPhrases.joinToString(separator = ", ")

        val translationMode = if (isWords) app.getString(R.string.words) else app.getString(R.string.phrases)

        val levelKeys = LearningConstants.levelKeys
        // A localized level of "None" removes the level sentence from the prompt.
        val levelText = if (level == "None") ""
            else "Generate suitable $translationMode for a $level level."

        // "Select Topic" is treated as no topic chosen, so the "related to" clause is left out.
        val topicDescriptor = if (topic == "Select Topic") "" else "related to $topic"
        // The prompt asks for each item as an Albanian line followed by a French line, with no
        // labels. Parsing that layout into the two lists happens in OpenAiCallback.
        val prompt = """
        You are a professional translator.
        Generate 10 $translationMode in Albanian $topicDescriptor.
        $levelText
        Translate each one into French.
        Ensure each response consists of two separate lines:
        - First line: The $translationMode in Albanian.
        - Second line: The $translationMode translated into French.
        Avoid generating the following: $phraseString.
        Respond only with these two lines, without any labels or explanations.
        """.trimIndent()

        // A chat-completions body with the prompt as a single system message, sampling temperature
        // 0.8 and top_p 1.
        val jsonBody = JSONObject().apply {
            put("model", "gpt-4o-mini")
            put("messages", JSONArray().apply {
                put(JSONObject().apply {
                    put("role", "system")
                    put("content", prompt)
                })
            })
            put("temperature", 0.8)
            put("top_p", 1)
        }.toString()

        val requestBody = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())
        // The endpoint URL and the bearer token both come from SecureApiKeyManager.
        val request = Request.Builder()
            .url(SecureApiKeyManager.openAIUrl(context))
            .addHeader("Authorization", "Bearer ${SecureApiKeyManager.getOpenAIKey()}")
            .addHeader("Content-Type", "application/json")
            .post(requestBody)
            .build()

        // A new OkHttpClient is created for each call. enqueue returns immediately, and the result
        // arrives on OkHttp's callback thread.
        OkHttpClient().newCall(request).enqueue(
            OpenAiCallback(onCompletion, storedPhrases, sharedPreferences, 1)
        )
    }

    /**
     * Builds a new list with a copied Phrase for the matching id. Reassigning generatedList is
     * what makes Compose notice the change.
     */
    fun updatePhraseSaved(phraseId: String, isSaved: Boolean) {
        val updatedList = generatedList.map { phrase ->
            if (phrase.id == phraseId) {
                phrase.copy(savedW = isSaved)
            } else {
                phrase
            }
        }
        generatedList = updatedList
    }

    fun clearGeneratedList() {
        generatedList = emptyList()
    }

    /**
     * The label reads as generate while the list is empty and as regenerate once anything has been
     * produced.
     */
    fun getGeneratedButtonText(): String {
        return if (generatedList.isEmpty()) {
            getApplication<Application>().getString(R.string.generate)
        } else {
            getApplication<Application>().getString(R.string.regenerate)
        }
    }

    fun saveList() {
        // The helper returns the index for the next online table in this category. A value of
        // exactly 100 is treated as the limit, and nothing is written.
        val index = dbHelper.numberOfFreeTableOnline(kategoriaActivity)

        if (index == 100) {
            Toast.makeText(context, context.getString(R.string.pass_limit),
                Toast.LENGTH_SHORT).show()
            return
        }

        // The marked phrases are collected before the insert starts, so later edits to
        // generatedList do not change what gets saved.
        val savedPhrases = ArrayList<Phrase>()
        generatedList.forEach { phrase ->
            if (phrase.savedW) {
                savedPhrases.add(phrase)
            }
        }

        dbHelper.insertUserList(kategoriaActivity, index, selectedTopic, object : Insert {
            override fun onInsertComplete() {
                // The table name is built from the category and index. For example, category
                // "food" with index 3 gives "food_3_online".
                val generatedTable = "${kategoriaActivity}_${index}_online"
                savedPhrases.forEach { phrase ->
                    val phraseJson = PhrasesJSON().apply {
                        setNativeW(phrase.nativeW)
                        setForeignW(phrase.foreignW)
                        setIsUserList(true)
                    }
                    // Each marked phrase is written to that table as a user-list entry with its
                    // native and foreign text.
                    dbHelper.insertPhrase(phraseJson, generatedTable, object : Insert {
                        override fun onInsertComplete() {
                        }

                        override fun onInsertFailed() {
                        }
                    })
                }
                // Set after every phrase insert has been issued, which signals the screen to
                // leave.
                _navigateBack.value = true
            }

            // On failure, only a toast is shown and navigateBack stays false, so the user remains
            // on the screen.
            override fun onInsertFailed() {
                Toast.makeText(context, context.getString(R.string.failed_to_insert_list),
                    Toast.LENGTH_SHORT).show()

            }
        })
    }
}
