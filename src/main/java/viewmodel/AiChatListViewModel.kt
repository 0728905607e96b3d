/*
 * Compose state for the AI chat lesson list: the lessons of the selected level, a loading flag and
 * flags for each bottom sheet and the rating prompt. loadLessons fetches data for selectedLevel
 * and keeps only that level's list. DeleteLessonCallback reloads after a successful delete, and
 * NoOpCallback stands for an empty action.
 */
package viewmodel

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import unnamed.LearningConstants

typealias ChatAiViewModel = AiChatListViewModel

class AiChatListViewModel(application: Application) : AndroidViewModel(application) {
    var lessons by mutableStateOf(emptyList<Lesson>())
    var selectedLevel by mutableStateOf(UserDefaultsManager.getUserLevel(application))
    val isLoading = mutableStateOf(false)
    /**
     * Seeded once from SubscriptionManager when the view model is created.
     */
    val isSubscribed = mutableStateOf(SubscriptionManager.isActiveSubscription(application))
    val isLevelSheetVisible = mutableStateOf(false)
    val isAddLessonSheetVisible = mutableStateOf(false)
    val isSubscriptionSheetVisible = mutableStateOf(false)
    val showRatingPrompt = mutableStateOf(false)

    fun load() = loadLessons()

    fun loadLessons() {
        isLoading.value = true
        // The level's position in levelKeys picks one of the four lists: with keys [a, b, c, d]
        // and selectedLevel c, index 2 selects intermediate. Null data, a level missing from
        // levelKeys (index -1) or an index past 3 all give an empty list.
        ChatAiFirebase.downloadAIChatList(getApplication(), selectedLevel) { data ->
            lessons = data?.run { listOf(beginner, elementary, intermediate, advanced) }
                ?.getOrNull(LearningConstants.levelKeys.indexOf(selectedLevel)).orEmpty()
            // Cleared only here, once lessons has been replaced.
            isLoading.value = false
        }
    }
}

class DeleteLessonCallback(private val viewModel: AiChatListViewModel, private val onComplete: () -> Unit) : (Boolean) -> Unit {
    /**
     * The list reloads only on success, but onComplete runs either way.
     */
    override fun invoke(success: Boolean) {
        if (success) viewModel.loadLessons()
        onComplete()
    }
}

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
