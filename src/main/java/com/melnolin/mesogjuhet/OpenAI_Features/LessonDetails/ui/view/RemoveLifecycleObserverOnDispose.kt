/*
 * Disposable effect result that removes an observer from a lifecycle on dispose. It reads the
 * owner from State at that moment, so the owner current at disposal is used rather than one
 * captured earlier.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RemoveLifecycleObserverOnDispose(
    private val lifecycleOwner: State<LifecycleOwner>,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.value.lifecycle.removeObserver(observer)
    }
}
