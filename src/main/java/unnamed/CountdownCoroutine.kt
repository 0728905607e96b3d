/*
 * Ticks the count down by one every tickMillis while loading and above zero, clearing isLoading at
 * zero, then calls readStore.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun TimerViewModel.runCountdown() {
    while (isLoading && mutableCount.value > 0) {
        delay(tickMillis)
        mutableCount.value = (mutableCount.value - 1).coerceAtLeast(0)
        if (mutableCount.value == 0) {
            isLoading = false
        }
    }
    readStore()
}
