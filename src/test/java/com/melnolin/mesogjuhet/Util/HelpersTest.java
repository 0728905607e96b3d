/*
 * Robolectric tests for two helpers: StreakManager's day streak and TextUtils' splitting of a
 * reply into paragraphs. The streak test fakes earlier days by writing lastDay and currentStreak
 * straight into the StreakPrefs preferences, then checks how the next update treats them.
 */
package com.melnolin.mesogjuhet.Util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.test.core.app.ApplicationProvider;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Gives the date a number of days before today as yyyy-MM-dd in the US locale, the form the
     * test writes into lastDay.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    @Test
    public void streakCountsConsecutiveDaysAndRestartsAfterAMissedDay() {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("StreakPrefs", Context.MODE_PRIVATE);
        StreakManager streak = new StreakManager(context);

        // A second update on the same day must not add to the count.
        streak.updateStreak();
        streak.updateStreak();
        assertEquals("first day, counted once", 1, streak.getCurrentStreak());

        // With yesterday as the last day and a streak of 4, one update must continue the streak to
        // 5. A fresh StreakManager reads the saved value.
        prefs.edit().putString("lastDay", daysAgo(1)).putInt("currentStreak", 4).commit();
        streak.updateStreak();
        assertEquals("the day after", 5, new StreakManager(context).getCurrentStreak());

        // With a two-day gap, the streak starts again at 1.
        prefs.edit().putString("lastDay", daysAgo(2)).commit();
        streak.updateStreak();
        assertEquals("a day missed", 1, streak.getCurrentStreak());
    }

    @Test
    public void tutorRepliesAreSplitIntoTrimmedParagraphs() {
        // Blank lines and single line breaks both end a paragraph, and leading spaces are trimmed,
        // so "  Comment ça va ?" loses its indent.
        assertEquals(List.of("Bonjour Ana !", "Comment ça va ?", "Parlons de Paris."),
                TextUtils.INSTANCE.splitTextIntoParagraphs("Bonjour Ana !\n\n  Comment ça va ?\nParlons de Paris."));
    }
}
