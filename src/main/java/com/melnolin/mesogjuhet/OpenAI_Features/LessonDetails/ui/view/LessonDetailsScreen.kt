/*
 * Builds the lesson chat screen, with a top bar, a chat list and an input bar, and overlays whose
 * visibility flags and callbacks all come from LessonDetailsViewModel. For users without an active
 * subscription, a countdown from MainViewModel is shown under the top bar. The countdown is
 * started on first composition and on every resume, and reload is called on pause, stop, destroy,
 * dispose, navigation back and when it reaches zero. Reaching zero raises a time-out dialog whose
 * only exit stops speech and leaves the screen. Microphone access goes through a permission
 * launcher whose result is handed back to the view model, and a denial can lead to the app's
 * system settings page.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.alert.MicrophonePermissionAlert
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.ChatInputView
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.ChatList
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.UserNamePromptView
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.VolumeWarningView
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.AdjustSpeechSpeedSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.AdjustVolumeSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.HowToUseSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.LessonLengthSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.UserGoalSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.UserNameSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet.VoiceSelectionSheet
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

import unnamed.AppTopBar
import unnamed.MainViewModel
import unnamed.WordDetailSheet

/**
 * The caller passes the lesson view model, while timerManager defaults to the MainViewModel scoped
 * to the current ViewModelStoreOwner. onBack is invoked on every exit path: the LiveData event,
 * the top bar back action and the time-out dialog's OK button.
 */
@Composable
fun LessonDetailsScreen(
    viewModel: LessonDetailsViewModel,
    timerManager: MainViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // This is null when the context is not a ComponentActivity; the permission handler receives it
    // as is, and the settings shortcut is skipped through a safe call.
    val activity = context as? ComponentActivity
    // remember keeps one Flow across recompositions so collectAsState does not resubscribe each
    // pass; the value stays null until the LiveData emits.
    val navigateBack by remember { viewModel.navigateBack.asFlow() }.collectAsState(null)
    // The count is treated as seconds: the top bar splits it with / 60 and % 60, and a value of
    // exactly 0 triggers the time-out dialog.
    val remainingTime by timerManager.count.collectAsState()
    // This is read on each composition, but the lifecycle observer and the start effect capture
    // the value current when they were launched.
    val isSubscriptionActive = viewModel.isSubscriptionActive
    var showTimeOutDialog by remember { mutableStateOf(false) }
    // This requires the context to be a LifecycleOwner, otherwise the cast throws.
    // rememberUpdatedState together with keying the effect below on it re-registers the observer
    // if the owner changes.
    val currentLifecycleOwner by rememberUpdatedState(LocalContext.current as LifecycleOwner)

    // ✅ Add lifecycle observer
    DisposableEffect(currentLifecycleOwner) {
        // Leaving the foreground in any way reloads the timer, and coming back restarts it for
        // non-subscribers. The countdown therefore only runs while the screen is resumed.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY -> timerManager.reload()
                Lifecycle.Event.ON_RESUME -> if (!isSubscriptionActive) timerManager.startTimer()
                else -> Unit
            }
        }
        // The observer is added to the current owner and removed in onDispose, so an owner swap or
        // leaving composition never leaves a stale observer calling into timerManager.
        currentLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            currentLifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // ✅ React to LiveData navigation event
    LaunchedEffect(navigateBack) {
        // Only an explicit true navigates. The initial null and any false are ignored, and the
        // timer is reloaded before onBack so it does not keep running after the screen is gone.
        if (navigateBack == true) {
            timerManager.reload()
            onBack()
        }
    }

    // Keyed on Unit, this runs once when the screen enters composition; later starts come only
    // from ON_RESUME.
    LaunchedEffect(Unit) {
        if (!isSubscriptionActive) {
            timerManager.startTimer()
        }
    }

    // This reloads the timer when the screen leaves composition, covering exits that do not pass
    // through the back paths above.
    DisposableEffect(Unit) {
        onDispose {
            timerManager.reload()
        }
    }

    // Observe timer completion
    LaunchedEffect(remainingTime) {
        // The effect re-runs on every count change. When the count reaches 0, reload is called and
        // the dialog flag is set; the dialog is still only drawn for non-subscribers.
        if (remainingTime == 0) {
            timerManager.reload()
            showTimeOutDialog = true
        }
    }


    // The launcher must be created during composition. Its result, granted or not, is forwarded
    // together with the possibly null activity so the view model decides what happens next.
    val recordAudioPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            viewModel.handleMicrophonePermissionResult(activity, isGranted)
        }
    )

    // The first two branches both call stopRecording: one while recording, one when recording has
    // ended but recognized text is still pending. Only with no recording and empty recognized text
    // does a tap try to start recording.
    val toggleRecording: () -> Unit = {
        when {
            viewModel.isRecording.not() && viewModel.recognizedText.isNotEmpty() -> {
                viewModel.stopRecording()
            }

            viewModel.isRecording -> {
                viewModel.stopRecording()
            }

            else -> {
                // For example, a first tap without permission launches the RECORD_AUDIO request
                // instead of recording. After a grant, a later tap reaches startRecordingSafely.
                if (viewModel.hasMicrophonePermission()) {
                    viewModel.startRecordingSafely()
                } else {
                    recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
    }


    Scaffold(
        topBar = {
            Column {
                AppTopBar(
                    title = viewModel.lesson.lessonTopic,
                    chatGoal = viewModel.userGoal,
                    isSubscriptionActive = isSubscriptionActive,
                    onBackClick = NavigateBackAction(viewModel, timerManager, onBack),
                    onMenuClick = { viewModel.toggleMenu() },
                    showMenu = viewModel.showMenu,
                    onDismissMenu = { viewModel.closeMenu() },
                    changeUserName = { viewModel.openUserNameSheet() },
                    changeUserGoal = { viewModel.openUserGoalSheet() },
                    changeVoice = { viewModel.openVoiceSheet() },
                    adjustVolume = { viewModel.openVolumeSheet() },
                    adjustSpeechSpeed = { viewModel.openSpeechSpeedSheet() },
                    changeLessonLength = { viewModel.openLessonLengthSheet() },
                    howToUse = { viewModel.openHowToUseSheet() },
                    reportContent = { viewModel.reportContent(context) }
                )

                if (!isSubscriptionActive) {
                    // For example, 125 seconds gives minutes 2 and seconds 5, and %02d pads the
                    // seconds so the label reads 2:05 instead of 2:5.
                    val minutes = remainingTime / 60
                    val seconds = remainingTime % 60
                    Text(
                        text = "$minutes:${String.format("%02d", seconds)}",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp)
                            .heightIn(min = 16.dp, max = 20.dp),
                        color = colorResource(id = R.color.green),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption,
                    )
                }
                Divider(Modifier.fillMaxWidth())
            }
        },

        bottomBar = {
            Column {
                Divider()
                // Input state, recording state and lesson progress are all read from the view
                // model on each recomposition. isLessonCompleted() is a call evaluated on every
                // pass rather than a stored flag.
                ChatInputView(
                    userInput = viewModel.userInput,
                    onUserInputChange = { viewModel.updateUserInput(it) },

                    isRecording = viewModel.isRecording,
                    recognizedText = viewModel.recognizedText,
                    showInputField = viewModel.showInputField,
                    onToggleInputField = { viewModel.toggleInputField() },

                    toggleRecording = { toggleRecording() },
                    sendMessage = { viewModel.sendMessage() },
                    cleanMessage = { viewModel.cleanMessage() },
                    correctMessage = { viewModel.correctMessage() },

                    chatMessageCount = viewModel.chatMessageCount,
                    onRestartClick = { viewModel.restartLesson() },
                    onCompleteClick = { viewModel.completeLesson() },

                    isSavingOrUpdateLesson = viewModel.isSavingOrUpdateLesson,
                    isLessonCompleted = viewModel.isLessonCompleted(),
                    correctionLoading = viewModel.correctionLoading

                )
            }
        }
    ) { innerPadding ->

        Box(
            Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {

            Column(Modifier.fillMaxWidth()) {
                // The banners sit above ChatList in the same Column, so showing either one pushes
                // the chat list down instead of overlapping it.
                if (viewModel.showVolumeWarning) {
                    VolumeWarningView(
                        showAdjustVolume = { viewModel.openVolumeSheet() },
                        dismissWarning = viewModel::dismissVolumeWarning
                    )
                }

                if (viewModel.showUserNamePrompt) {
                    UserNamePromptView(
                        onHide = viewModel::dismissUserNamePrompt,
                        onTellUserName = viewModel::openUserNameSheet
                    )
                }

                // Translate and play-sound callbacks pass only the message id to the view model. A
                // word tap passes its argument straight to openWordDetailSheet.
                ChatList(
                    chatMessages = viewModel.lesson.userChat,
                    isInitialLoading = viewModel.isInitialLoading,
                    isLoading = viewModel.isLoading,
                    isRecording = viewModel.isRecording,
                    recognizedText = viewModel.recognizedText,
                    ideaMessage = viewModel.ideaMessage,
                    showIdeaBox = viewModel.showIdeaBox,
                    activeParagraph = viewModel.activeParagraph,
                    onAiMessageClick = viewModel::openWordDetailSheet,
                    onTranslateMessage = { viewModel.onTranslateMessage(it.id) },
                    getIdeaMessage = viewModel::requestIdeaMessage,
                    onPlaySoundClick = { viewModel.onPlaySoundClick(it.id) },
                    translatingMessageID = viewModel.translatingMessageID
                )
            }

            // These sheets are composed on every pass with their visibility flag and close
            // callback. As later children of the Box they draw over the chat Column.
            UserNameSheet(
                showSheet = viewModel.showUserNameSheet,
                onDismissRequest = viewModel::closeUserNameSheet
            )

            UserGoalSheet(
                showSheet = viewModel.showUserGoalSheet,
                onDismissRequest = viewModel::closeUserGoalSheet
            )

            VoiceSelectionSheet(
                showVoiceSheet = viewModel.showVoiceSheet,
                onDismiss = { viewModel.closeVoiceSheet() }
            )
            AdjustVolumeSheet(
                showVolumeSheet = viewModel.showVolumeSheet,
                onDismiss = viewModel::closeVolumeSheet
            )
            // This is the only sheet that also receives the subscription state.
            AdjustSpeechSpeedSheet(
                showSheet = viewModel.showSpeechSpeedSheet,
                onDismissRequest = viewModel::closeSpeechSpeedSheet,
                isSubscriptionActive = viewModel.isSubscriptionActive
            )
            LessonLengthSheet(
                showSheet = viewModel.showLessonLengthSheet,
                onDismissRequest = viewModel::closeLessonLengthSheet
            )
            HowToUseSheet(
                showSheet = viewModel.showHowToUseSheet,
                onDismissRequest = viewModel::closeHowToUseSheet
            )
            // The dismiss action and the settings action both clear the alert flag first. The
            // settings action then opens system settings when an activity is available.
            MicrophonePermissionAlert(
                showPermissionAlert = viewModel.showPermissionAlert,
                onDismiss = {
                    viewModel.dismissPermissionAlert()
                },
                onSettingsClick = {
                    viewModel.dismissPermissionAlert()
                    activity?.let {
                        // A package: URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's
                        // own details page, where the microphone permission can be changed.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = "package:${it.packageName}".toUri()
                        }
                        it.startActivity(intent)
                    }
                }
            )


            // Unlike the sheets above, this one is only composed while its flag is true, so its
            // state is dropped each time it closes.
            if (viewModel.showWordDetailSheet) {
                WordDetailSheet(
                    showWordDetailSheet = viewModel.showWordDetailSheet,
                    selectedWord = viewModel.selectedWord,
                    onDismiss = { viewModel.closeWordDetailSheet() }
                )
            }

            // onDismissRequest is empty, so tapping outside or pressing back cannot close the
            // dialog. OK is the only way out, and it clears the flag, stops speech, reloads the
            // timer and navigates back.
            if (showTimeOutDialog && !isSubscriptionActive) {
                AlertDialog(
                    onDismissRequest = { },
                    confirmButton = {
                        TextButton(onClick = {
                            showTimeOutDialog = false
                            viewModel.stopTextToSpeech()
                            timerManager.reload()
                            onBack()
                        }) {
                            Text(stringResource(id = R.string.ok_text))
                        }
                    },
                    title = {
                        Text(
                            stringResource(id = R.string.time_out_alert_title)
                        )
                    },
                    text = {
                        Text(stringResource(id = R.string.time_out_alert_message))
                    }
                )
            }

        }
    }
}
