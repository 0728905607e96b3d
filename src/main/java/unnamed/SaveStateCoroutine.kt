/*
 * Writes the current count and today's date into the given preferences, the pair that restoreState
 * compares on load.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveState(viewModelState: MutablePreferences, timer: TimerViewModel) {

    val currentCount = timer.mutableCount.value
    viewModelState[RemainingTimeKey] = currentCount
    viewModelState[LastDateKey] = timer.getCurrentDate()


}
