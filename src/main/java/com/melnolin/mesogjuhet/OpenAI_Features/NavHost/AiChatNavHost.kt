/*
 * Hosts two Compose navigation routes: the lesson list and a details screen keyed by lesson
 * number. The caller's list view model is shared by both routes. The details route finds its
 * lesson in that view model's lessons, so the lesson must already be loaded there. One
 * MainViewModel, passed on as timerManager, is handed to both screens.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.NavHost

import viewmodel.AiChatListViewModel

import android.app.Application

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view.LessonDetailsScreen
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModelFactory
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.AiChatListScreen

import unnamed.MainViewModel

@Composable
fun AiChatNavHost(
    modifier: Modifier = Modifier,
    aiChatListViewModel: AiChatListViewModel,
    onFinish: () -> Unit
) {
    // Create NavController
    val navController = rememberNavController()
    // Called outside the NavHost, so it is scoped to the enclosing ViewModelStoreOwner rather than
    // to a back stack entry, and both destinations receive the same instance.
    val timerManager: MainViewModel = viewModel()
    NavHost(
        navController = navController,
        startDestination = "aiChatList",
        modifier = modifier
    ) {
        composable(route = "aiChatList") {
            // Keyed on Unit, so load runs each time this destination enters composition rather
            // than on every recomposition.
            LaunchedEffect(Unit) {
                aiChatListViewModel.load()
            }
            // Picking a lesson navigates with its lessonNumber as the path argument; for example,
            // lessonNumber "3" gives the route lessonDetails/3.
            AiChatListScreen(
                viewModel = aiChatListViewModel,
                timerManager = timerManager,
                onBack = onFinish,
                onNavigateToLessonDetails = { lesson ->
                    navController.navigate("lessonDetails/${lesson.lessonNumber}")
                }
            )
        }

        // Route with a parameter to handle dynamic lesson IDs
        composable(route = "lessonDetails/{lessonId}") { backStackEntry ->
            val lessonId = backStackEntry.arguments?.getString("lessonId")
            // Compares the string argument with lessonNumber. A null argument, or a number missing
            // from the loaded list, yields null.
            val selectedLesson = aiChatListViewModel.lessons.find { it.lessonNumber == lessonId }

            // The details screen relies only on lessons the list has already loaded, and no
            // separate fetch by id happens here.
            if (selectedLesson != null) {
                // Since we have the lesson, we can create the ViewModel with the factory
                val factory = LessonDetailsViewModelFactory(
                    LocalContext.current.applicationContext as Application,
                    selectedLesson
                )
                // Inside a destination, viewModel is scoped to that back stack entry, so each
                // navigation here gets its own LessonDetailsViewModel built with the selected
                // lesson.
                val detailsViewModel: LessonDetailsViewModel = viewModel(factory = factory)

                LessonDetailsScreen(
                    viewModel = detailsViewModel,
                    timerManager = timerManager,
                    onBack = { navController.navigateUp() }
                )
            } else {
                // Lesson not found: navigate back
                navController.navigateUp()
            }
        }
    }
}
