/*
 * Keeps a per-day usage counter, capped at three, in private SharedPreferences. Every read and
 * increment first calls resetClicksIfNewDay, which zeroes the count when the stored reset
 * timestamp falls on a different local day-of-year or year than now. resetClickCount zeroes the
 * count and stamps the current time regardless of date. Writes use apply, which updates the
 * in-memory preferences at once and writes to disk asynchronously.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar
import java.util.Date

object DailyClickManager {
    // Constants
    private const val MAX_DAILY_CLICKS = 3
    private const val DAILY_CLICK_KEY = "dailyClickCount"
    private const val LAST_RESET_DATE_KEY = "lastResetDate"

    // Get SharedPreferences
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("DailyClickPrefs", Context.MODE_PRIVATE)
    }

    // Reset clicks if it's a new day
    private fun resetClicksIfNewDay(context: Context) {
        val sharedPrefs = getPreferences(context)
        val lastResetDate = sharedPrefs.getLong(LAST_RESET_DATE_KEY, 0L)
        // A stored 0 means no reset was ever recorded; the epoch's day never matches today's, so
        // the first call always resets.
        val lastResetCalendar = if (lastResetDate == 0L) Date(0L) else Date(lastResetDate)

        // Calendar.getInstance uses the default time zone, so a day ends at local midnight.
        val currentCalendar = Calendar.getInstance()
        val currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR)

        val lastResetDayOfYear = Calendar.getInstance().apply {
            time = lastResetCalendar
        }.get(Calendar.DAY_OF_YEAR)
        val lastResetYear = Calendar.getInstance().apply {
            time = lastResetCalendar
        }.get(Calendar.YEAR)

        // Both fields are compared: stored day 40 of one year against day 40 of the next still
        // resets because the years differ.
        if (currentDayOfYear != lastResetDayOfYear || currentCalendar.get(Calendar.YEAR) != lastResetYear) {
            // The stored value is the current instant, not midnight; only its day and year are
            // read later.
            sharedPrefs.edit()
                .putLong(LAST_RESET_DATE_KEY, System.currentTimeMillis())
                .putInt(DAILY_CLICK_KEY, 0)
                .apply()
        }
    }

    // Get the number of clicks remaining for today
    fun clicksRemaining(context: Context): Int {
        resetClicksIfNewDay(context)
        val currentClicks = getPreferences(context).getInt(DAILY_CLICK_KEY, 0)
        // Example: a count of 1 gives 3 - 1 = 2. A stored count above the cap gives 0, not a
        // negative number.
        return (MAX_DAILY_CLICKS - currentClicks).coerceAtLeast(0)
    }

    // Increment the click count
    fun incrementClickCount(context: Context) {
        resetClicksIfNewDay(context)
        val sharedPrefs = getPreferences(context)
        val currentClicks = sharedPrefs.getInt(DAILY_CLICK_KEY, 0)
        // At a count of 3 the call does nothing, so this method never raises the count past the
        // cap.
        if (currentClicks < MAX_DAILY_CLICKS) {
            sharedPrefs.edit()
                .putInt(DAILY_CLICK_KEY, currentClicks + 1)
                .apply()
        }
    }

    // Reset click count manually
    fun resetClickCount(context: Context) {
        // Stamping now stops the next resetClicksIfNewDay on the same day from resetting again.
        getPreferences(context).edit()
            .putInt(DAILY_CLICK_KEY, 0)
            .putLong(LAST_RESET_DATE_KEY, System.currentTimeMillis())
            .apply()
    }
}
