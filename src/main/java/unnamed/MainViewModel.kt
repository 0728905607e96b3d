/*
 * Counts down from DAILY_LIMIT in a StateFlow backed by the "ai_lesson_timer" preferences
 * DataStore. Construction launches restoreState at once; startTimer waits on that job before
 * runCountdown, and reload cancels the countdown, then writes through saveState. isLoading makes
 * the two calls alternate.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

typealias TimerViewModel = MainViewModel

const val DAILY_LIMIT = 600

/**
 * Declared once at top level, since DataStore allows only one instance per file.
 */
private val Context.timerStore by preferencesDataStore("ai_lesson_timer")

class MainViewModel(application: Application) : AndroidViewModel(application) {
    val dataStore = application.timerStore
    val mutableCount = MutableStateFlow(DAILY_LIMIT)
    val count: StateFlow<Int> = mutableCount
    var isLoading = false
    val tickMillis = 1000L
    // Starts as the view model is built; startTimer joins it so the countdown never begins before
    // it finishes.
    private val restore = viewModelScope.launch { restoreState() }
    private var job: Job? = null

    fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    suspend fun readStore() {
        // Runs saveState inside one DataStore edit transaction, so everything it writes is
        // committed together.
        dataStore.edit { saveState(it, this) }
    }

    fun startTimer() {
        // A second start while running is ignored, and reload acts only after a start.
        if (isLoading) return
        isLoading = true
        job = viewModelScope.launch { restore.join(); runCountdown() }
    }

    fun reload() {
        if (!isLoading) return
        isLoading = false
        job?.cancel()
        viewModelScope.launch { readStore() }
    }
}
