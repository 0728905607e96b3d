/*
 * Builds and wires the app's settings dialog and the smaller dialogs it opens: language choice,
 * database reset, rating and feedback, plus share, store and policy links. Tapping a card in
 * showSettingDialog calls one helper; the feedback, rating, share, reset and language cards also
 * dismiss the settings dialog. A database reset goes through canResetDatabase, a connectivity
 * check and the storage delete. On success, storeLastResetDate records the time in the private
 * preferences that canResetDatabase reads back, which limits resets to one per calendar day. Two
 * further helpers turn a TimePicker choice into epoch milliseconds and format such a time for
 * display.
 */
package com.melnolin.mesogjuhet.Popup

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TimePicker
import androidx.cardview.widget.CardView
import com.melnolin.mesogjuhet.Database.Firebase.FireBaseStorage
import com.melnolin.mesogjuhet.Interfaces.Method
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.MethodCalled
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SettingsPopup(private val context: Activity) {
    private val methodCalled = MethodCalled(context)
    /**
     * Private preferences file that holds the last reset time under LAST_RESET_DATE_KEY; setLocale
     * writes the chosen language to a separate file.
     */
    private val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val fireBaseStorage = FireBaseStorage(context)

    /**
     * Inflates the settings layout and attaches one click handler per card; every lookup uses !!,
     * so a layout missing any of these ids throws when the dialog opens.
     */
    fun showSettingDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.settings_popup)
        dialog.show()

        val window = dialog.window
        if (window != null) {
            // Stretches the dialog to full screen width while its height follows the content; the
            // same sizing is repeated in the reset, rating and feedback dialogs.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        val settingPage = dialog.findViewById<CardView>(R.id.setting_page)!!
        val more = dialog.findViewById<CardView>(R.id.more)!!
        val feedback = dialog.findViewById<CardView>(R.id.feedback)!!
        val rateUs = dialog.findViewById<CardView>(R.id.rate_us)!!
        val share = dialog.findViewById<CardView>(R.id.share_app)!!
        val resetDatabase = dialog.findViewById<CardView>(R.id.reset_database)!!
        val changeLanguage = dialog.findViewById<CardView>(R.id.change_language)!!

        // The setting_page card opens the privacy policy and, like the more-apps card, leaves the
        // settings dialog open behind the browser or store.
        settingPage.setOnClickListener {
            privacyPolicyMethod()
        }

        more.setOnClickListener {
            moreAppMethod()
        }

        feedback.setOnClickListener {
            feedbackDialog()
            dialog.dismiss()
        }

        rateUs.setOnClickListener {
            showRatingDialog()
            dialog.dismiss()
        }

        share.setOnClickListener {
            shareAppMethod()
            dialog.dismiss()
        }

        resetDatabase.setOnClickListener {
            resetDatabaseDialog()
            dialog.dismiss()
        }

        // Forces the language card visible whatever its layout default is.
        changeLanguage.setVisibility(View.VISIBLE)
        changeLanguage.setOnClickListener {
            appLanguageDialog()
            dialog.dismiss()
        }
    }

    /**
     * Formats epoch milliseconds as a 12-hour clock time with an AM/PM marker in the default
     * locale and time zone, dropping the date; for example 21:05 local time gives 09:05 PM with an
     * English locale.
     */
    fun getDateFromTriggerTime(triggerTimeMillis: Long): String {
        val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val date = Date(triggerTimeMillis)
        return dateFormat.format(date)
    }

    /**
     * Returns the next moment, today or tomorrow, that matches the picker's hour and minute at
     * second zero. Example: at 22:00 a pick of 07:30 is already past, so one day is added and
     * tomorrow 07:30 is returned, while 23:15 stays today. Picking the current minute normally
     * also rolls over to tomorrow, because the current time already has seconds past zero.
     */
    fun triggerTimeFromTimePicker(timePicker: TimePicker): Long {
        val hour = timePicker.hour
        val minute = timePicker.minute
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)

        val currentCalendar = Calendar.getInstance()
        // Adding to DAY_OF_YEAR also carries into month and year, so 31 December becomes 1
        // January.
        if (currentCalendar.after(calendar)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        return calendar.timeInMillis
    }

    /**
     * Disables the button and shows the spinner before any check, so repeated taps cannot start a
     * second reset; every failure path below hides the spinner and re-enables the button.
     */
    private fun resetDatabase(progressBar: ProgressBar, button: View, dialog: Dialog) {
        button.isClickable = false
        progressBar.visibility = View.VISIBLE

        if (canResetDatabase()) {
            if (methodCalled.checkInternetConnectivity()) {
                // The result arrives through the Method callbacks below, which are the only place
                // the spinner is hidden on this path.
                fireBaseStorage.deleteAllTableAndResetDatabase(object : Method {
                    override fun onMethodComplete() {
                        progressBar.visibility = View.GONE
                        // The reset time is stored only on success, so a failed or offline attempt
                        // does not use up the day's allowance; the button stays disabled here
                        // because the dialog is dismissed.
                        storeLastResetDate()
                        methodCalled.show_toast(context.getString(R.string.database_reset_complete))
                        dialog.dismiss()
                    }

                    override fun onMethodFailed() {
                        progressBar.visibility = View.GONE
                        methodCalled.show_toast(context.getString(R.string.database_reset_failed))
                        button.isClickable = true
                    }
                })
            } else {
                methodCalled.show_toast(context.getString(R.string.no_internet_connection))
                progressBar.visibility = View.GONE
                button.isClickable = true
            }
        } else {
            progressBar.visibility = View.GONE
            methodCalled.show_toast(context.getString(R.string.date_already_changed_today))
            button.isClickable = true
        }
    }

    /**
     * Makes the code the default locale and applies it to the activity's resources, then saves it
     * under app_lang in the Settings preferences file. Recreating the activity afterwards makes
     * its views reload their strings in the new language.
     */
    private fun setLocale(languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)

        // Save selected language
        val editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
        editor.putString("app_lang", languageCode)
        editor.apply()

        if (context is Activity) {
            context.recreate()
        }
    }

    /**
     * Builds one button per language from two comma-separated string resources, pairing entries by
     * position so the nth name selects the nth code. The code list needs at least as many entries
     * as the name list, or the indexing throws. Example: names "English, Deutsch" with codes "en,
     * de" give two buttons, and tapping the second one calls setLocale with "de" once the spaces
     * are trimmed.
     */
    private fun appLanguageDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_app_language)

        val languagesText = context.getString(R.string.text_choose_language)
        val languages = languagesText.split(",".toRegex()).toTypedArray()

        val languagesCodeText = context.getString(R.string.text_choose_language_code)
        val languageCodes = languagesCodeText.split(",".toRegex()).toTypedArray()

        val linearLayout = dialog.findViewById<LinearLayout>(R.id.myLinearLayout)!!
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // One params object is shared by every button; the top margin of 16 is in pixels and
        // spaces each button from the one above it.
        params.setMargins(0, 16, 0, 0)

        for (i in languages.indices) {
            val language = languages[i].trim()
            val languageCode = languageCodes[i].trim()
            val button = Button(context)
            button.text = language
            button.setBackgroundColor(button.context.getColor(R.color.language_button_background))
            button.setTextColor(button.context.getColor(R.color.language_button_text))
            button.layoutParams = params
            button.isAllCaps = false
            button.setOnClickListener {
                setLocale(languageCode)
                dialog.dismiss()
            }
            linearLayout.addView(button)
        }

        // Shown only after all buttons are added; unlike the other dialogs, this one keeps its
        // default window size.
        dialog.show()
    }

    /**
     * Confirmation dialog: Yes passes this dialog to resetDatabase, so a successful reset closes
     * it, while No only dismisses it.
     */
    fun resetDatabaseDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.reset_database_dialog)
        dialog.show()

        val window = dialog.window
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        val yesButton = dialog.findViewById<MaterialButton>(R.id.resetButton)!!
        val noButton = dialog.findViewById<MaterialButton>(R.id.closeButton)!!
        val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)!!

        yesButton.setOnClickListener {
            resetDatabase(progressBar, it, dialog)
        }

        noButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Asks whether to rate the app; Yes opens this package's store page and closes the dialog.
     */
    fun showRatingDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_rating)
        dialog.show()

        val window = dialog.window
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        val yesButton = dialog.findViewById<MaterialButton>(R.id.yesButton)!!
        val noButton = dialog.findViewById<MaterialButton>(R.id.noButton)!!

        yesButton.setOnClickListener {
            openPlayStoreForRating()
            dialog.dismiss()
        }

        noButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Collects free text and hands it to a mail app as a mailto URI whose subject is the feedback
     * subject string, " - " and the app name.
     */
    fun feedbackDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_feedback)
        dialog.show()

        val window = dialog.window
        if (window != null) {
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        val editText = dialog.findViewById<EditText>(R.id.edit_text)!!
        val submitButton = dialog.findViewById<MaterialButton>(R.id.submitFeedback)!!
        val cancelButton = dialog.findViewById<MaterialButton>(R.id.cancel)!!

        cancelButton.setOnClickListener { dialog.dismiss() }

        submitButton.setOnClickListener {
            val feedbackMessage = editText.text.toString()
            // An empty field shows a toast instead of sending; whitespace-only text counts as
            // non-empty. The dialog stays open in both cases.
            if (feedbackMessage.isNotEmpty()) {
                val email = context.getString(R.string.text_feedback_mail)
                val subject = context.getString(R.string.text_feedback_subject) + " - " +
                        context.getString(R.string.text_app_name)
                // Uri.encode percent-encodes spaces, & and ?, so neither the subject nor the body
                // can break the query part of the mailto URI.
                val encodedSubject = Uri.encode(subject)
                val encodedMessage = Uri.encode(feedbackMessage)
                val uri = "mailto:$email?subject=$encodedSubject&body=$encodedMessage"

                val intent = Intent(Intent.ACTION_SENDTO)
                intent.setData(Uri.parse(uri))

                // When no app handles mailto, the exception is swallowed and the tap has no
                // visible effect.
                try {
                    context.startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                }
            } else {
                methodCalled.show_toast(context.getString(R.string.field_empty_no_mail))
            }
        }
    }

    /**
     * Shares a store link for this package as plain text through the system chooser; the link is
     * built from the package name rather than read from resources.
     */
    fun shareAppMethod() {
        val packageName = context.packageName
        val marketUrl = "https://play.google.com/store/apps/details?id=$packageName"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.check_out_this_awesome_app))
        intent.putExtra(Intent.EXTRA_TEXT, marketUrl)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)))
    }

    /**
     * Tries the store app's market scheme first and falls back to the web address only when no
     * activity handles it; the fallback call has no handler of its own.
     */
    fun moreAppMethod() {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Example Publisher")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=Example Publisher")
                )
            )
        }
    }

    /**
     * Same fallback order as moreAppMethod, pointed at this package's details page.
     */
    fun openPlayStoreForRating() {
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Opens the policy URL from string resources in whichever app handles the view intent.
     */
    fun privacyPolicyMethod() {
        val policy = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(context.getString(R.string.text_privacy_policy_url)
            )
        )
        context.startActivity(policy)
    }

    /**
     * Stores the current epoch milliseconds; canResetDatabase later turns this back into a
     * calendar day.
     */
    private fun storeLastResetDate() {
        val currentTime = Date().time
        preferences.edit().putLong(LAST_RESET_DATE_KEY, currentTime).apply()
    }

    // Only one reset is allowed per calendar day
    fun canResetDatabase(): Boolean {
        // The value -1 means no reset has been stored, so the first reset is always allowed.
        // Otherwise YEAR and DAY_OF_YEAR are compared in the default time zone: a reset at 23:50
        // permits another at 00:10 the next day, and the same day number in a later year also
        // counts as a new day.
        val lastResetDate = preferences.getLong(LAST_RESET_DATE_KEY, -1)
        if (lastResetDate != -1L) {
            val lastResetCalendar = Calendar.getInstance()
            lastResetCalendar.time = Date(lastResetDate)
            val currentCalendar = Calendar.getInstance()
            return !(currentCalendar.get(Calendar.YEAR) == lastResetCalendar.get(Calendar.YEAR) &&
                    currentCalendar.get(Calendar.DAY_OF_YEAR) == lastResetCalendar.get(Calendar.DAY_OF_YEAR))
        }
        return true
    }

    companion object {
        private const val PREF_NAME = "MyPreferences"
        private const val LAST_RESET_DATE_KEY = "LastResetDate"
    }
}
