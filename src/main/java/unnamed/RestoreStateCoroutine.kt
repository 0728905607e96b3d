/*
 * Restores today's saved count from dataStore, or resets it to DAILY_LIMIT on a new day.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

suspend fun TimerViewModel.restoreState() {
    val preferences = dataStore.data.firstOrNull()
    // With nothing stored, both values fall back, so the same-day branch yields DAILY_LIMIT.
    val date = preferences?.get(LastDateKey) ?: getCurrentDate()
    val remaining = preferences?.get(RemainingTimeKey) ?: DAILY_LIMIT


    if (date == getCurrentDate()) {
        mutableCount.value = remaining
    } else {
        mutableCount.value = DAILY_LIMIT
        viewModelScope.launch { resetCountdown() }
    }
}
