/*
 * Disposable effect result that calls timerManager.reload() each time its effect is disposed.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.runtime.DisposableEffectResult
import unnamed.MainViewModel

class ReloadTimerOnDispose(
    private val timerManager: MainViewModel
) : DisposableEffectResult {
    override fun dispose() {
        timerManager.reload()
    }
}
