/*
 * Resetting the countdown here only re-reads the store through readStore.
 */
package unnamed

suspend fun TimerViewModel.resetCountdown() {
    readStore()
}
