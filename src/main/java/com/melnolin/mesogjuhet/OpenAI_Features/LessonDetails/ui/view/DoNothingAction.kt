/*
 * Shared single no-op zero-argument callback, for places where a handler is required.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import kotlin.jvm.internal.Lambda

internal object DoNothingAction : Lambda<Unit>(0),
    () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {}
}
