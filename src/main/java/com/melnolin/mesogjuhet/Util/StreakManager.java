/*
 * Counts consecutive days of use in the StreakPrefs preferences. updateStreak compares the stored
 * last day with date strings for today and yesterday from day; getCurrentStreak returns the stored
 * count as it is.
 */
package com.melnolin.mesogjuhet.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StreakManager {
    private final SharedPreferences prefs;

    public StreakManager(Context context) {
        prefs = context.getSharedPreferences("StreakPrefs", Context.MODE_PRIVATE);
    }

    public void updateStreak() {
        String today = day(0), last = prefs.getString("lastDay", null);
        if (today.equals(last)) return;
        // A visit on the day after lastDay adds one, so 3 becomes 4; a gap, or no stored day,
        // restarts the count at 1.
        int streak = day(-1).equals(last) ? prefs.getInt("currentStreak", 0) + 1 : 1;
        prefs.edit().putString("lastDay", today).putInt("currentStreak", streak).apply();
    }

    public int getCurrentStreak() {
        return prefs.getInt("currentStreak", 0);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        // Locale.US keeps the digits plain, so the strings compare equal whatever the device
        // language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
