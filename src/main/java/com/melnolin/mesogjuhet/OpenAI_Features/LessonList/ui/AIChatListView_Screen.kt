/*
 * Shows the AI lesson list for the user's chosen level, with a button row, a remaining-time
 * caption and an ad banner for non-subscribers, and three bottom sheets. Every sheet is driven by
 * a boolean state flag in AiChatListViewModel and is hidden again by setting that flag to false in
 * its dismiss callback. Choosing a level stores it on the view model, persists it through
 * UserDefaultsManager and then reloads the lessons. Adding a lesson builds a new Lesson with a
 * random UUID and a single system message, saves it to local JSON through ChatAiFirebase, and
 * reloads the list only when the save reports success. Closing the subscription sheet re-checks
 * the subscription, which decides whether the banner and time caption appear.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

import android.app.Activity
import android.app.Application

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.MessageForAI
import com.melnolin.mesogjuhet.Model.UserRoleOpenAI
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SelectLevelSheet
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component.AiChatListScreenContent
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet.AddLessonSheet
import com.melnolin.mesogjuhet.OpenAI_Features.compose.AdMobAdaptiveBanner
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Subscription.ui.view.SubscriptionBottomSheet
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

import java.util.UUID

import unnamed.AppTopBar
import unnamed.LearningConstants
import unnamed.MainViewModel
import unnamed.addLessonButton
import unnamed.iconWordDetailsButton
import unnamed.selectLevelButton

/**
 * Only viewModel has no default; timerManager falls back to viewModel(), so it is resolved from
 * the current ViewModelStoreOwner rather than created fresh for each call.
 */
@Composable
fun AiChatListScreen(
    viewModel: AiChatListViewModel,
    timerManager: MainViewModel = viewModel(),
    onBack: () -> Unit,
    onNavigateToLessonDetails: (Lesson) -> Unit
) {
    val context = LocalContext.current
    // The safe cast yields null when the composition's context is not an Activity, and then
    // adManager is null as well.
    val activity = context as? Activity
    // Keyed on activity, so one InterstitialAdManager survives recompositions and a new one is
    // built only when the activity instance changes.
    val adManager = remember(activity) { activity?.let { InterstitialAdManager(it) } }
    // The State object is kept alongside the delegated value because it is handed to
    // OnLessonSelect, which can read the current count when a lesson is tapped instead of a value
    // captured at composition.
    val remainingTimeState = timerManager.count.collectAsState()
    val remainingTime by remainingTimeState

    // Scaffold supplies innerPadding, which the Column applies so the list does not sit under the
    // top bar or the bottom banner.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.header_exam_ai_title),
                onBack = onBack
            )
        },
        bottomBar = {
            //Ha van előfizetése, akkor ne jelenjen meg hirdetés!
            if (!viewModel.isSubscribed.value) {
                // Reading isSubscribed.value inside the slot subscribes it to that state, so the
                // banner appears or disappears as soon as the flag changes.
                AdMobAdaptiveBanner(modifier = Modifier.fillMaxWidth())
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The level and add-lesson buttons share the row width equally, each at weight 1f,
                // after the fixed 40dp icon button takes its space.
                selectLevelButton(
                    level = getLocalizedLevel(viewModel.selectedLevel),
                    onClick = ShowLevelSheetAction(viewModel),
                    modifier = Modifier.weight(1f)
                )

                addLessonButton(
                    onClick = ShowAddLessonSheetAction(viewModel),
                    modifier = Modifier.weight(1f)
                )
                //ICONWORDDETAILS
                iconWordDetailsButton(
                    onClick = OpenMyWordsAction(viewModel),
                    modifier = Modifier.size(40.dp)
                )

            }

            // Uses the same subscription check as the banner, so subscribers see neither the ad
            // nor the time limit.
            if (!viewModel.isSubscribed.value) {
                // The count is split into minutes and zero-padded seconds; for example,
                // remainingTime 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as "2:05".
                Text(
                    text = stringResource(
                        R.string.exam_ai_remaining_time,
                        String.format("%d:%02d", remainingTime / 60, remainingTime % 60)
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp),
                    color = colorResource(R.color.primary),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            Divider()

            // MARK: - TÉMAKÖRÖK LISTÁZÁSA
            AiChatListScreenContent(
                viewModel = viewModel,
                shouldScrollToBottom = false,
                onLessonSelect = OnLessonSelect(
                    viewModel,
                    adManager,
                    onNavigateToLessonDetails,
                    remainingTimeState
                )
            )
        }
    }

    //MARK: - EZ GENERÁLJA KI A SZINTET
    SelectLevelSheet(
        showSheet = viewModel.isLevelSheetVisible.value,
        onDismissRequest = { viewModel.isLevelSheetVisible.value = false },
        levels = LearningConstants.levelKeys,
        saveSelectedLevel = { selectedLevelKey ->
            viewModel.selectedLevel = selectedLevelKey // Szint frissítése
            UserDefaultsManager.setUserLevel(
                context = viewModel.getApplication<Application>(),
                levelKey = selectedLevelKey
            )
            // Újratöltjük a kiválasztott szinthez tartozó lecke listát.
            viewModel.loadLessons()
        }
    )

    // MARK: - TÉMAKÖR HOZZÁADÁS SHEET
    AddLessonSheet(
        showSheet = viewModel.isAddLessonSheetVisible.value,
        onDismissRequest = { viewModel.isAddLessonSheetVisible.value = false },
        onSave = { topic, systemMessage ->
            val lessonID = UUID.randomUUID().toString()
            val systemAiMessage = MessageForAI(role = UserRoleOpenAI.SYSTEM.rawValue, content = systemMessage)
            val newLesson = Lesson(
                lessonID,
                topic,
                listOf(systemAiMessage),
                emptyList(),
                false,
                true
            )

            ChatAiFirebase.saveLessonToLocalJSON(
                context = viewModel.getApplication<Application>(),
                lesson = newLesson,
                userLevel = viewModel.selectedLevel,
                completion = { if (it) viewModel.loadLessons() }
            )
        }
    )



    //MARK: - Show SubscriptionSheet
    if (viewModel.isSubscriptionSheetVisible.value) {
        // Dismissing first hides the sheet and then queries SubscriptionManager again, so if it
        // now reports an active subscription, the banner and caption drop out on the next
        // recomposition.
        SubscriptionBottomSheet(
            onDismiss = {
                // Újra ellenőrzi, hogy van-e aktív előfizetése
                viewModel.isSubscriptionSheetVisible.value = false
                viewModel.isSubscribed.value = SubscriptionManager.isActiveSubscription(
                    viewModel.getApplication<Application>().applicationContext
                )
            }
        )
    }


}
