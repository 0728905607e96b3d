/*
 * Runs one chat lesson screen. It keeps the lesson as Compose state and builds chat-completion
 * requests from the lesson's system prompts plus every user and AI turn. Each reply is added as a
 * new chat entry and then read aloud one paragraph at a time. Speech input lands in recognizedText
 * and is sent through stopRecording and sendMessage; starting playback, recording or a send first
 * stops whatever audio is running. The subscription flag, read once at construction, chooses the
 * Google or the Android speech engine for both playing and stopping, and the many show flags open
 * and close sheets whose close handlers reread stored user settings.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.Model.MessageForAI
import com.melnolin.mesogjuhet.Model.UserRoleOpenAI
import com.melnolin.mesogjuhet.Model.VoiceModels
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.AudioHelper
import com.melnolin.mesogjuhet.Util.SecureApiKeyManager
import com.melnolin.mesogjuhet.Util.SpeechToTextManager
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import com.melnolin.mesogjuhet.Util.TextUtils
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiResponseCallback
import unnamed.TranslationRequester
import v1.RequestCallback

/**
 * initialLesson seeds the lesson state. The init block may then show the how-to sheet and sends a
 * request for the opening AI turn, so creating this view model starts a network call unless the
 * lesson is already completed.
 */
class LessonDetailsViewModel(application: Application, initialLesson: Lesson) :
    AndroidViewModel(application) {

    private val context = application.applicationContext
    /**
     * In this class the preferences file is used only for the first-run flag that
     * checkFirstTimeUsage reads and writes.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)


    /**
     * True only while the opening AI turn is pending; replies to user messages use isLoading
     * instead.
     */
    var isInitialLoading by mutableStateOf(false)
        private set
    /**
     * Set true by completeLesson and restartLesson. loadInitialAIResponse resets it to false as
     * soon as its request starts, while completeLesson clears it only when the save reports
     * success.
     */
    var isSavingOrUpdateLesson by mutableStateOf(false)
        private set
    /**
     * Turned on by requestIdeaMessage before its request returns and turned off at the start of
     * every getAIResponse call, so a pending idea is hidden once the chat moves on.
     */
    var showIdeaBox by mutableStateOf(false)
        private set
    var ideaMessage by mutableStateOf("")
        private set

    // Audio manger speach to text
    private val speechToTextManager = SpeechToTextManager(context)
    /**
     * Both engines are created up front; every play or stop call picks one of them with
     * isSubscriptionActive.
     */
    private val textToSpeechManagerAndroid = TextToSpeechManagerAndroid(application)
    private val textToSpeechManagerGoogle = TextToSpeechManagerGoogle(application)

    /**
     * Playback queue for the message being read. currentParagraphIndex points into it, and
     * activeParagraph is the paragraph currently spoken, or "" when nothing is playing.
     */
    var paragraphs = listOf<String>()
        private set
    var currentParagraphIndex = 0
        private set
    var activeParagraph by mutableStateOf("")
        private set

    /**
     * Counts user entries and AI entries together, because each turn is stored as its own
     * MessageChat.
     */
    val chatMessageCount: Int
        get() = lesson.userChat.size


    var isLoading by mutableStateOf(false)
        private set
    /**
     * Id of the message whose translation is in progress, so the UI can show a spinner on that
     * message; "" means none.
     */
    var translatingMessageID by mutableStateOf("")
        private set
    /**
     * Toggles a translation on one message. A message that already has a translation is cleared at
     * once. Otherwise its AI text is sent for French-to-Albanian translation. Messages without AI
     * text, such as user entries, and unknown ids only reset the spinner id.
     */
    fun onTranslateMessage(messageID: String) {
        translatingMessageID = messageID
        val chatList = lesson.userChat
        val index = chatList.indexOfFirst { it.id == messageID }
        if (index == -1) {
            translatingMessageID = ""
            return
        }

        val chat = chatList[index]

        // ⛔️ If the message already has a translation, remove it (toggle off)
        if (chat.translatedText != null) {
            // The lesson is replaced as a whole rather than edited in place, so Compose sees a new
            // state value and recomposes.
            val updatedChatList = chatList.toMutableList()
            updatedChatList[index] = chat.copy(translatedText = null)
            updateLesson(lesson.copy(userChat = updatedChatList))
            translatingMessageID = ""
            Log.d("LessonDetailsViewModel", "Cleared existing translation for message ID: $messageID")
            return
        }

        // ✅ If no translation yet, translate
        val aiMessage = chat.aiContent
        if (aiMessage != null) {
            TranslationRequester.translate(
                context = getApplication(),
                text = aiMessage,
                fromLang = "French",
                toLang = "Albanian"
            ) { translatedText ->
                Handler(Looper.getMainLooper()).post {
                    translatingMessageID = ""
                    translatedText?.let {
                        // The index is looked up again because the chat may have changed while the
                        // request ran. If the message is gone, for example after a restart, the
                        // result is dropped, and a null result leaves the message unchanged.
                        val updatedChatList = lesson.userChat.toMutableList()
                        val currentIndex = updatedChatList.indexOfFirst { m -> m.id == messageID }
                        if (currentIndex != -1) {
                            updatedChatList[currentIndex] = updatedChatList[currentIndex].copy(translatedText = it)
                            updateLesson(lesson.copy(userChat = updatedChatList))
                        }
                    }
                }
            }
        } else {
            translatingMessageID = ""
        }
    }


    /**
     * Read once when the view model is created and never reassigned here, so a subscription change
     * made during a lesson does not switch speech engines.
     */
    var isSubscriptionActive by mutableStateOf(SubscriptionManager.isActiveSubscription(context))
        private set

    /**
     * Posted true after a successful save. postValue is used because the save callback may not run
     * on the main thread.
     */
    private val _navigateBack = MutableLiveData<Boolean>()
    /**
     * Every change to the lesson is made by replacing this whole value, through updateLesson or a
     * direct assignment.
     */
    private var _lessonState: MutableState<Lesson> = mutableStateOf(initialLesson)
    val lesson: Lesson
        get() = _lessonState.value

    val navigateBack: LiveData<Boolean>
        get() = _navigateBack

    /**
     * This and the following user settings are snapshots taken at construction; the matching
     * close-sheet and refresh methods reread them from storage.
     */
    var selectedLevel by mutableStateOf(UserDefaultsManager.getUserLevel(getApplication())) // default value
        private set
    var userName by mutableStateOf(UserDefaultsManager.getUserName(context))
        private set

    var userGoal by mutableStateOf(UserDefaultsManager.getUserGoalName(getApplication())) // default fallback
        private set

    var lessonLength by mutableStateOf(UserDefaultsManager.getLessonLength(context))
        private set


    var showMenu by mutableStateOf(false)
        private set
    /**
     * The name prompt starts visible only when no user name is stored.
     */
    var showUserNamePrompt by mutableStateOf(userName.isEmpty())
        private set
    var showUserNameSheet by mutableStateOf(false)
        private set
    var showUserGoalSheet by mutableStateOf(false)
        private set
    var showVoiceSheet by mutableStateOf(false)
        private set
    /**
     * Falls back to femaleVoice1 when no voice has been saved.
     */
    var selectedVoice by mutableStateOf(
        UserDefaultsManager.getSavedVoiceModel(getApplication()) ?: VoiceModels.INSTANCE.femaleVoice1
    )
        private set
    var showVolumeSheet by mutableStateOf(false)
        private set
    var showSpeechSpeedSheet by mutableStateOf(false)
        private set
    var showWordDetailSheet by mutableStateOf(false)
        private set
    var selectedWord by mutableStateOf("")
        private set
    var showLessonLengthSheet by mutableStateOf(false)
        private set
    var showHowToUseSheet by mutableStateOf(false)
        private set
    var showVolumeWarning by mutableStateOf(AudioHelper.isVolumeMuted(context))
        private set

    var userInput by mutableStateOf("")
        private set
    var isRecording by mutableStateOf(false)
        private set
    /**
     * Holds the latest speech result. stopRecording(send = true) copies it into userInput and
     * sends it.
     */
    var recognizedText by mutableStateOf("")
        private set
    var showInputField by mutableStateOf(false)
        private set
    var showPermissionAlert by mutableStateOf(false)
        private set
    var correctionLoading by mutableStateOf(false) // State for the correction spinner
        private set


    /**
     * Stops recording without sending and stops any current playback, then after 1000 ms reads the
     * given message aloud. The message is looked up inside the delayed block, so if it was removed
     * in the meantime, or has no AI text, nothing plays.
     */
    fun onPlaySoundClick(messageID: String) {
        stopRecording(send = false)
        stopTextToSpeech()
        // ⏳ Delay a second before starting speech
        Handler(Looper.getMainLooper()).postDelayed({
            lesson.userChat
                .find { it.id == messageID }?.aiContent
                ?.takeIf { it.isNotEmpty() }
                ?.let { content ->
                    paragraphs = TextUtils.splitTextIntoParagraphs(content).filter { it.isNotEmpty() }
                    currentParagraphIndex = 0

                    if (paragraphs.isNotEmpty()) {
                        activeParagraph = paragraphs[currentParagraphIndex]
                        processParagraphsForTextToSpeech()
                    }
                }
        }, 1000)
    }

    /**
     * checkFirstTimeUsage runs before the first AI request, so the how-to sheet can be set before
     * loading starts.
     */
    init {
        checkFirstTimeUsage()
        loadInitialAIResponse()
    }

    private fun checkFirstTimeUsage() {
        // The flag is saved as soon as the sheet is shown, so it appears only once per stored
        // preferences, even if the user never closes it.
        if (!sharedPreferences.getBoolean("KEY_HAS_SEEN_HOW_TO_USE", false)) {
            showHowToUseSheet = true
            sharedPreferences.edit().putBoolean("KEY_HAS_SEEN_HOW_TO_USE", true).apply()
        }
    }

    fun updateLesson(newLesson: Lesson) {
        _lessonState.value = newLesson
    }

    fun updateUserInput(newInput: String) {
        userInput = newInput
    }

    /**
     * Uses a strict greater-than and reads the stored length instead of the lessonLength field.
     * With a length of 10, the lesson counts as complete at 11 entries.
     */
    fun isLessonCompleted(): Boolean {
        return lesson.userChat.size > UserDefaultsManager.getLessonLength(context)
    }


    /**
     * Completed lessons get no new AI turn. Otherwise the current chat is sent: empty after a
     * restart, or the existing turns when a lesson is resumed. The reply is added as an AI-only
     * entry and read aloud. On failure only a log line is written, and isInitialLoading is still
     * cleared.
     */
    fun loadInitialAIResponse() {
        if (lesson.completed) {
            return
        }
        isSavingOrUpdateLesson = false
        isInitialLoading = true
        getAIResponse(lesson.userChat) { success, fetchedText ->
            isInitialLoading = false
            if (success && fetchedText != null) {
                val messageChat =
                    MessageChat(
                        id = UUID.randomUUID().toString(),
                        aiContent = fetchedText,
                        userContent = null,
                        translatedText = null,
                        showTranslation = false
                    )
                // The lesson is read again inside the callback, so entries added while waiting are
                // kept rather than overwritten.
                val updatedChatList = lesson.userChat.toMutableList()
                updatedChatList.add(messageChat)
                // Update the state with the new chat list
                _lessonState.value = lesson.copy(userChat = updatedChatList)

                // Process paragraphs from the AI response
                paragraphs = TextUtils.splitTextIntoParagraphs(fetchedText).filter { it.isNotEmpty() }
                currentParagraphIndex = 0

                if (paragraphs.isNotEmpty()) {
                    activeParagraph = paragraphs[currentParagraphIndex]
                    processParagraphsForTextToSpeech()
                } else {
                    println("No paragraphs found to read.")
                }
            } else {
                println("Error: Could not fetch AI response.")
            }
        }
    }


    /**
     * Asks the model for a follow-up sentence the learner could say next, based on the latest AI
     * message and the learner's level. The box is shown with an empty message until the reply
     * arrives. If no idea comes back, the box stays open and empty. With no AI message at all, no
     * request is sent.
     */
    fun requestIdeaMessage() {
        // 1) show the loading‐state
        showIdeaBox = true
        ideaMessage = ""
        // 2) pull the last AI message in this chat
        val aiMessage = lesson.userChat
            .lastOrNull { it.aiContent != null }
            ?.aiContent

        if (aiMessage != null) {
            // localize level, build API call, post & handle result
            val application = getApplication<Application>()
            val localizedLevel = getLocalizedLevel(context, selectedLevel)
            // The key manager is initialized before openAIUrl and openAIKey are read below.
            SecureApiKeyManager.initialize(application)
            val prompt = """
        You are an French tutor helping a learner with an French proficiency level of $localizedLevel.
        Based on this text: $aiMessage,
        provide a natural response or follow-up sentence that is appropriate for a $localizedLevel learner and keeps the conversation going.
        No additional explanations or suggestions are needed, just the next sentence.
        """.trimIndent()

            val jsonObject = JSONObject().apply {
                put("model", "gpt-4o-mini")
                put("messages", JSONArray().apply {
                    put(JSONObject().apply {
                        put("role", "system")
                        put("content", prompt)
                    })
                })
            }

            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val request = Request.Builder()
                .url(SecureApiKeyManager.openAIUrl(context))
                .addHeader("Authorization", "Bearer ${SecureApiKeyManager.openAIKey}")
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build()

            OkHttpClient().newCall(request).enqueue(ApiResponseCallback({ generatedIdea: String? ->
                if (generatedIdea != null) {
                    ideaMessage = generatedIdea
                } else {
                    Log.d("LessonDetailsViewModel", "No idea was generated.")
                }
            }, 2))
        } else {
            Log.d("LessonDetailsViewModel", "No AI message found to use as context.")
            // Hide the box if there's nothing to generate
            showIdeaBox = false
        }
    }


    /**
     * Builds the request in a fixed order: each lesson system message with the name, goal and
     * level instructions appended, then for each chat entry its AI text followed by its user text,
     * then an extra system message once there are two or more entries. For example, with
     * lessonLength 10, three entries add the mid-lesson prompt, ten entries add the wrap-up
     * prompt, and zero or one entry adds nothing.
     */
    private fun getAIResponse(userChat: List<MessageChat>, callback: (Boolean, String?) -> Unit) {
        showIdeaBox = false
        ideaMessage = ""
        // System messages that open the chat
        val application = getApplication<Application>()
        // Settings are read from the current state on each call, so a goal, level or length
        // changed through a sheet applies to the next request.
        val baseMessages = lesson.systemChat
        val userName = userName
        val userGoal = userGoal
        val levelTextAI = getLocalizedLevel(context, selectedLevel)
        val lessonLength = lessonLength
        val lessonTopic = lesson.lessonTopic
        val responseCallback = AIResponseHandler(callback)
        SecureApiKeyManager.initialize(application)

        // Every system message gets the same appended instructions. An empty user name drops the
        // greeting sentence but keeps the self-naming sentence.
        val listMessageForAi = baseMessages.map { message ->
            val nameInstruction = "For this lesson, please have OpenAI use the name Prof. Chloé to refer to itself. " +
                    (if (userName.isNotEmpty()) "The user’s name is $userName. Please start by greeting them personally." else "")
            val goalInstruction = "User goal is $userGoal. Tailor the topic and content to help achieve this goal.".trimIndent()
            Log.d("DATAAA levelTextAI", levelTextAI)
            val levelInstruction = "User French level is $levelTextAI. Please adjust the content to suit this proficiency level.".trimIndent()
            message.copy(
                content = """
                    ${message.content},
                    $nameInstruction,
                    $goalInstruction,
                    $levelInstruction,
                    You are a French Tutor,
            Always speak in French.
            Correct any mistakes in the user's text constructively.
            Provide interactive and engaging responses.
            Keep responses short, concise, and focused.
            Do not translate any text into another language.
            In the first response, introduce the topic briefly without providing examples, phrases, or additional information.
                """.trimIndent()
            )
        }
        // Initialize the array of messages
        var requestMessages = ArrayList<MessageForAI>()
        requestMessages.addAll(listMessageForAi)

        // Loop through userChat to create user/assistant messages
        for (chatMessage in userChat) {
            // Null or empty sides of an entry are skipped, so an entry holding only user text adds
            // a single user message.
            if (chatMessage.aiContent?.isNotEmpty() == true) {
                requestMessages.add(MessageForAI(role = UserRoleOpenAI.ASSISTANT.rawValue, content = chatMessage.aiContent!!))
            }
            if (chatMessage.userContent?.isNotEmpty() == true) {
                requestMessages.add(MessageForAI(role = UserRoleOpenAI.USER.rawValue, content = chatMessage.userContent!!))
            }
        }

        // Add a system message depending on the conversation length
        val systemMessage = when {
            // The length check comes first, so once the chat reaches lessonLength entries the
            // wrap-up prompt replaces the mid-lesson one.
            userChat.size >= lessonLength -> {
                "You are an French Tutor.\n Say the lesson is complete.\n Provide feedback on the user's performance, suggest areas for improvement, and offer a brief review."
            }
            userChat.size >= 2 -> {
                """
        You are an French tutor working with a user at the $levelTextAI level who has the goal of $userGoal.
        Continue with an interactive lesson on the topic of $lessonTopic,
        ensuring that the lesson is appropriate for the user's level and aligned with their learning goal.
        Always speak in French.
        """.trimIndent()
            }
            else -> ""
        }

        // The "" branch above is only reached below two entries, and this guard keeps it from
        // being sent.
        if (userChat.size >= 2) {
            val conversationForAi = MessageForAI(role = UserRoleOpenAI.SYSTEM.rawValue, content = systemMessage)
            requestMessages.add(conversationForAi)
        }

        // Create the JSON object for the request
        val jsonObject = JSONObject().apply {
            put("model", "gpt-4o-mini")
            put("messages", JSONArray().apply {
                requestMessages.forEach { message ->
                    put(JSONObject().apply {
                        put("role", message.role)
                        put("content", message.content)
                    })
                }
            })
            put("temperature", 0.5)
            put("top_p", 1)
        }

        // Prepare the HTTP request
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        // Create the API request
        val apiKey = SecureApiKeyManager.openAIKey
        val request = Request.Builder()
            .url(SecureApiKeyManager.openAIUrl(context))
            .addHeader("Authorization", "Bearer $apiKey")
            .addHeader("Content-Type", "application/json")
            .post(requestBody)
            .build()

        val client = OkHttpClient()
        client.newCall(request).enqueue(RequestCallback(responseCallback))
    }

    /**
     * Text that is empty after trimming is ignored. Otherwise the user entry is appended and the
     * input is cleared. recognizedText is cleared before stopRecording(), so the nested send in
     * stopRecording sees empty input and returns at the first check instead of sending twice.
     */
    fun sendMessage() {
        if (userInput.trim().isEmpty()) {
            return
        }
        // Set the loading state to true
        isLoading = true

        // Create a new message
        val userMessage = MessageChat(
            id = UUID.randomUUID().toString(),
            aiContent = null,
            userContent = userInput,
            translatedText = null,
            showTranslation = false
        )

        val updatedChatList = lesson.userChat.toMutableList()
        updatedChatList.add(userMessage)
        updateLesson(lesson.copy(userChat = updatedChatList))
        updateUserInput("")
        recognizedText = ""
        stopRecording()
        stopTextToSpeech()

        // Call the AI response function
        getAIResponse(lesson.userChat) { success, fetchedText ->
            isLoading = false
            if (success && fetchedText != null) {
                val messageChat =
                    MessageChat(
                        id = UUID.randomUUID().toString(),
                        aiContent = fetchedText,
                        userContent = null,
                        translatedText = null,
                        showTranslation = false
                    )
                // The chat is read again on completion so entries added during the request are
                // kept.
                val updatedChatListOnFinish = lesson.userChat.toMutableList()
                updatedChatListOnFinish.add(messageChat)
                updateLesson(lesson.copy(userChat = updatedChatListOnFinish))

                val splitTextIntoParagraphs = TextUtils.splitTextIntoParagraphs(fetchedText)
                paragraphs = splitTextIntoParagraphs.filter { it.isNotEmpty() }
                currentParagraphIndex = 0

                if (paragraphs.isNotEmpty()) {
                    activeParagraph = paragraphs[currentParagraphIndex]

                    processParagraphsForTextToSpeech()
                } else {
                    println("No paragraphs found to read.")
                }
            } else {
                Log.d("LessonDetailsVM", "Error: Could not fetch AI response.")
            }
        }
    }

    /**
     * Stops audio input and output, marks the lesson completed, and saves it with the current
     * level. The screen navigates back only when the save reports success; on failure no
     * navigation happens and isSavingOrUpdateLesson stays true.
     */
    fun completeLesson() {
        // Stop listening
        stopRecording(send = false)

        // Stop text to speech if it's currently running
        stopTextToSpeech()

        // update lesson
        var updatedLesson = lesson.copy(userChat = lesson.userChat, completed = true)
        updateLesson(updatedLesson)

        /// complete and save the lesson into json
        isSavingOrUpdateLesson = true
        val applicationContext = getApplication<Application>().applicationContext
        ChatAiFirebase.completeAndUpdateLessonInLocalJSON(applicationContext, updatedLesson, selectedLevel) { success ->
            if (success) {
                isSavingOrUpdateLesson = false
                _navigateBack.postValue(true)
            }
        }
    }

    fun refreshUserGoal() {
        userGoal = UserDefaultsManager.getUserGoalName(getApplication())
    }

    fun refreshSelectedVoice() {
        val updatedVoice = UserDefaultsManager.getSavedVoiceModel(getApplication()) ?: VoiceModels.INSTANCE.femaleVoice1
        selectedVoice = updatedVoice
    }

    /**
     * The name is reread because it may have been saved while the prompt was open.
     */
    fun dismissUserNamePrompt() {
        showUserNamePrompt = false
        userName = UserDefaultsManager.getUserName(context)

    }
    fun dismissPermissionAlert() {
        showPermissionAlert = false
    }

    /**
     * Empties the chat and clears the completed flag before calling loadInitialAIResponse, which
     * would otherwise return early for a completed lesson. The inputs are cleared before
     * stopRecording(), so its send path finds nothing to send.
     */
    fun restartLesson() {
        // 1) Mark that we're busy
        isSavingOrUpdateLesson = true
        // 2) Wipe out the userChat and reset completed to false
        val cleared = lesson.copy(
            userChat = emptyList(),
            completed = false
        )
        updateLesson(cleared)
        // 3) Clear any input text and recording
        userInput = ""
        recognizedText = ""
        activeParagraph = ""
        stopRecording()
        // 4) Fire off the initial AI greeting again
        loadInitialAIResponse()
    }

    /**
     * isRecording is set before starting so the UI updates at once. The result callback and any
     * thrown exception both reset it, and a null or empty result clears recognizedText.
     */
    fun startRecordingSafely() {
        isRecording = true
        recognizedText = ""
        stopTextToSpeech()

        try {
            speechToTextManager.startRecording { text ->
                isRecording = false
                if (text != null && text.isNotEmpty()) {
                    recognizedText = text
                    isRecording = false
                } else {
                    recognizedText = ""
                }
            }
        } catch (e: Exception) {
            isRecording = false
        }
    }

    /**
     * When send is true, the recognized text is sent before the recognizer is stopped. Callers
     * that only want to stop pass send = false.
     */
    fun stopRecording(send: Boolean = true) {
        isRecording = false
        if (send) {
            updateUserInput(recognizedText)
            sendMessage()
        }
        speechToTextManager.stopRecording()
    }

    /**
     * Clearing paragraphs and the index ends any playback chain in progress. A late completion
     * callback raises the index to 1, finds 1 >= 0 paragraphs, and stops. Only the engine matching
     * the subscription flag is stopped, which is the engine the flag also uses for playback.
     */
    fun stopTextToSpeech() {
        activeParagraph = ""
        paragraphs = emptyList()
        currentParagraphIndex = 0
        if (isSubscriptionActive) {
            textToSpeechManagerGoogle.stopAudio()
        } else {
            textToSpeechManagerAndroid.stopAudio()
        }
        Log.d("LessonDetailsViewModel", "Stopped text-to-speech")
    }

    /**
     * Speaks one paragraph, and its completion callback raises the index and calls this method
     * again. With 3 paragraphs, indices 0, 1 and 2 are spoken, and the fourth call sees 3 >= 3,
     * clears activeParagraph and stops. The speed is read on every call, so a change applies from
     * the next paragraph.
     */
    fun processParagraphsForTextToSpeech() {
        if (activeParagraph == null) return

        if (currentParagraphIndex >= paragraphs.size) {
            activeParagraph = ""
            return
        }

        activeParagraph = paragraphs[currentParagraphIndex]
        Log.d("LessonDetailsViewModel", "Active Paragraph: $activeParagraph")

        if (isSubscriptionActive) {
            // Premium Google TTS
            textToSpeechManagerGoogle.convertTextToSpeech(
                text = activeParagraph,
                speed = UserDefaultsManager.getGoogleSpeechSpeed(context),
                onStart = GoogleSpeechStartHandler
            ) {
                if (activeParagraph != null) {
                    currentParagraphIndex++
                    processParagraphsForTextToSpeech()
                }
            }
        } else {
            // Fallback Android TTS
            textToSpeechManagerAndroid.convertTextToSpeech(
                text = activeParagraph,
                speed = UserDefaultsManager.getSpeechSpeed(context),
                onStart = AndroidSpeechStartHandler
            ) {
                // On the Android engine, the next paragraph starts 200 ms after the previous one
                // finishes; the Google path continues at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (activeParagraph != null) {
                        currentParagraphIndex++
                        processParagraphsForTextToSpeech()
                    }
                }, 200)
            }
        }
    }


    /**
     * Switching to typed input discards any pending speech result.
     */
    fun toggleInputField() {
        showInputField = !showInputField
        if (showInputField) {
            recognizedText = ""
        }
    }

    /**
     * Corrects whichever input is visible, typed or spoken, and the spinner is hidden on both
     * success and failure. showInputField is read again when the reply arrives, so if the mode was
     * toggled while waiting, the correction goes into the field now visible.
     */
    fun correctMessage() {
        val messageToCorrect = if (showInputField) userInput else recognizedText
        if (messageToCorrect.isEmpty()) {
            Log.d("LessonDetailsVM", "No input provided, skipping correction.")
            return
        }
        correctionLoading = true // Show the spinner

        val application = getApplication<Application>()
        SecureApiKeyManager.initialize(application)
        val prompt = """
        Please correct the following French text for grammar and spelling errors.
        Only provide the corrected version of the text.
        Do not add any extra information or comments, just the corrected text.

        Text to be corrected:
        $messageToCorrect
        """.trimIndent()

        val messages = JSONArray().apply {
            put(JSONObject().apply {
                put("role", "system")
                put("content", prompt)
            })
        }
        val jsonObject = JSONObject().apply {
            put("model", "gpt-3.5-turbo")
            put("messages", messages)
            put("temperature", 0.5)
            put("top_p", 1)
        }

        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val request = Request.Builder()
            .url(SecureApiKeyManager.openAIUrl(context))
            .addHeader("Authorization", "Bearer ${SecureApiKeyManager.openAIKey}")
            .addHeader("Content-Type", "application/json")
            .post(requestBody)
            .build()

        OkHttpClient().newCall(request).enqueue(ApiResponseCallback({ correctedText: String? ->
            if (correctedText != null) {
                if (showInputField) {
                    updateUserInput(correctedText)
                } else {
                    recognizedText = correctedText
                }
            } else {
                Log.d("LessonDetailsVM", "No correction was made.")
            }
            correctionLoading = false // Hide the spinner
        }, 0))
    }

    fun toggleMenu() {
        showMenu = !showMenu
    }

    fun closeMenu() {
        showMenu = false
    }

    /**
     * Opening the sheet also hides the name prompt, so the two never show together.
     */
    fun openUserNameSheet() {
        showUserNameSheet = true
        showUserNamePrompt = false
    }

    fun closeUserNameSheet() {
        showUserNameSheet = false
        userName = UserDefaultsManager.getUserName(context)
    }

    fun openUserGoalSheet() {
        showUserGoalSheet = true
    }

    fun closeUserGoalSheet() {
        showUserGoalSheet = false
        refreshUserGoal()
    }

    fun openVoiceSheet() {
        showVoiceSheet = true
    }

    fun closeVoiceSheet() {
        showVoiceSheet = false
        refreshSelectedVoice()
    }

    fun openVolumeSheet() {
        showVolumeSheet = true
    }

    fun closeVolumeSheet() {
        showVolumeSheet = false
    }

    fun openSpeechSpeedSheet() {
        showSpeechSpeedSheet = true
    }

    fun closeSpeechSpeedSheet() {
        showSpeechSpeedSheet = false
    }

    fun openWordDetailSheet(word: String) {
        selectedWord = word
        showWordDetailSheet = true
    }

    fun closeWordDetailSheet() {
        showWordDetailSheet = false
    }

    fun openLessonLengthSheet() {
        showLessonLengthSheet = true
    }

    /**
     * The length is reread from storage on close, so later requests use the value chosen in the
     * sheet.
     */
    fun closeLessonLengthSheet() {
        lessonLength = UserDefaultsManager.getLessonLength(context)
        showLessonLengthSheet = false
    }

    fun openHowToUseSheet() {
        showHowToUseSheet = true
    }

    fun closeHowToUseSheet() {
        showHowToUseSheet = false
    }

    fun dismissVolumeWarning() {
        showVolumeWarning = false
    }

    /**
     * Rechecks the device volume, for example when the screen returns, so the warning follows the
     * current mute state.
     */
    fun checkVolumeStatus() {
        showVolumeWarning = AudioHelper.isVolumeMuted(context)
    }

    /**
     * recognizedText is cleared first, so the default send inside stopRecording finds empty input
     * and sends nothing.
     */
    fun cleanMessage() {
        recognizedText = ""
        stopRecording()
    }

    /**
     * Opens this app's system details screen, where the user can grant a permission that can no
     * longer be requested from the app.
     */
    fun openSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = android.net.Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }


    fun hasMicrophonePermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * On grant, recording starts right away. On denial, the alert appears only when
     * shouldShowRequestPermissionRationale returns false, which Android does once the user has
     * chosen not to be asked again. With a null activity, nothing is shown.
     */
    fun handleMicrophonePermissionResult(activity: Activity?, granted: Boolean) {
        if (granted) {
            startRecordingSafely()
        } else {
            if (activity != null) {
                // True when the system would show no rationale for the denied permission
                val shouldShowRationale =
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)

                if (shouldShowRationale) {
                    triggerPermissionAlert()
                }
            }
        }
    }

    fun triggerPermissionAlert() {
        showPermissionAlert = true
    }

    /**
     * Builds an email that reports the whole chat. Each entry is numbered and tagged; user text
     * wins when an entry has both sides. For example, a first entry with user text "Bonjour"
     * becomes "1. (User) Bonjour", followed by its translation line if there is one. An empty chat
     * only logs a warning.
     */
    fun reportContent(
        context: Context,
        supportEmail: String = context.getString(R.string.about_contact)
    ) {
        val chatList = lesson.userChat
        if (chatList.isEmpty()) {
            Log.w("ReportContent", "No messages available to report.")
            return
        }

        val currentDate = Calendar.getInstance().time
        // The timestamp uses the device's locale and time zone, so reports from different devices
        // show local times.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        val timestamp = sdf.format(currentDate)

        val appName = context.getString(R.string.app_name)
        val platform = "Android"

        // Each message is tagged as User or AI
        val conversation = chatList.mapIndexed { index, message ->
            val author = when {
                !message.userContent.isNullOrBlank() -> "(User) ${message.userContent}"
                !message.aiContent.isNullOrBlank() -> "(AI) ${message.aiContent}"
                else -> "(Unknown)"
            }
            val translatedNote = message.translatedText?.let { "\n   - Translated: $it" } ?: ""
            "\n${index + 1}. $author$translatedNote"
        }.joinToString("\n")

        val emailBody = """
        APP Name: $appName

        Platform: $platform

        Date: $timestamp

        I want to report the following content as inappropriate:

        Messages:
        $conversation

        Please take appropriate action.
    """.trimIndent()

        // ACTION_SENDTO with a "mailto:" URI limits the chooser to email apps. If no app can
        // handle it, the failure is only logged.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:".toUri()
            putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
            putExtra(Intent.EXTRA_SUBJECT, "Report Offensive Content - MyApp")
            putExtra(Intent.EXTRA_TEXT, emailBody)
        }

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send email"))
        } catch (e: Exception) {
            Log.e("ReportContent", "Failed to open email client", e)
        }
    }
}
