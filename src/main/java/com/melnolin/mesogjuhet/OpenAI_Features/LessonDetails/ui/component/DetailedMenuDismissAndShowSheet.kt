/*
 * Callable object that first runs the dismiss callback, then the callback showing the how-to-use
 * sheet.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

internal class DetailedMenuDismissAndShowSheet (
    private val onDismiss : () -> Unit,
    private val onShowHowToUseSheet : () -> Unit ) : () -> Unit {

    override operator fun invoke() {

        onDismiss.invoke()
        onShowHowToUseSheet.invoke()

    }
}
