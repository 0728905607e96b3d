/*
 * Suspends to load stored state by delegating straight to readStore.
 */
package unnamed

suspend fun TimerViewModel.loadReadStore() {

    readStore()


}
