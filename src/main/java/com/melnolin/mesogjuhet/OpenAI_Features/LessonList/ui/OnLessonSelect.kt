/*
 * Turns a lesson tap into one of three outcomes, using the subscription flag and remaining-time
 * state as they stand at tap time. Subscription is checked first, so remaining time is never
 * consulted for subscribers. Otherwise it navigates or raises the subscription sheet flag.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

import androidx.compose.runtime.State

import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.Model.Lesson

internal class OnLessonSelect(
    private val viewModel: AiChatListViewModel,
    private val adManager: InterstitialAdManager?,
    private val onNavigateToLessonDetails: (Lesson) -> Unit,
    private val remainingTime: State<Int>
) : (Lesson) -> Unit {
    // Non-premium users with no remaining time get the paywall; everyone else
    // sees an ad when one is ready and then opens the lesson.
    override fun invoke(selectedLesson: Lesson) {
        when {
            viewModel.isSubscribed.value -> {
                // A null or not-ready adManager makes the takeIf chain null, so the elvis
                // navigates at once; otherwise navigation is left to the showAdIfAvailable
                // callback.
                adManager?.takeIf { it.isReadyToShow() }?.showAdIfAvailable {
                    onNavigateToLessonDetails(selectedLesson)
                } ?: onNavigateToLessonDetails(selectedLesson)
            }

            remainingTime.value > 0 -> {
                adManager?.takeIf { it.isReadyToShow() }?.showAdIfAvailable {
                    onNavigateToLessonDetails(selectedLesson)
                } ?: onNavigateToLessonDetails(selectedLesson)
            }

            else -> {
                viewModel.isSubscriptionSheetVisible.value = true
            }
        }
    }
}
