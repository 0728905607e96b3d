package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.melnolin.mesogjuhet.Database.Firebase.FireBaseStorage;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Util.Constants;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import stubs.ApiStandIn;

/** Shared test steps: the stand-ins up, the bucket downloaded into SQLite as Home does it, the main looper run until something happens. */
public final class TestData {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TestData() {}

    /** Runs the main looper (and the clock) until the condition holds; fails after the given seconds. */
    public static void waitFor(String what, int seconds, BooleanSupplier condition) {
        // Each round sleeps 25 ms of real time and advances the looper clock by 50 ms. So 30
        // seconds means 600 rounds, about 15 s of real waiting and 30 s of looper time. The
        // condition is checked before every round.
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep lets work on other threads progress. The idle step only runs what
                // has been posted to the main looper.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // This is checked again after the loop, so a condition that turns true in the last round
        // still passes.
        assertTrue(what, condition.getAsBoolean());
    }

    /** Downloads every bucket object into the app's tables through FireBaseStorage, as Home does; the result reads {completed, failed} once it ends. */
    public static boolean[] download(Activity activity) {
        // Callbacks from the anonymous class can't assign a captured local, so they write into
        // this array. It is returned before either slot is set.
        boolean[] result = new boolean[2];
        new FireBaseStorage(activity).getFirebaseData(Constants.CategoriesPhrasesJSON, Constants.CategoriesConversationJSON,
                Constants.SliderJSONList, Constants.FotoDetectList, Constants.PraktikoTeLexuaritList,
                Constants.TestDukeDegjuarJSONList, Constants.TestDukeShkruarJSONList, Constants.PermesCheckBoxList,
                Constants.PermesFjaliveList, Constants.PermesFotoveList, new Insert() {
                    @Override public void onInsertComplete() { result[0] = true; }
                    @Override public void onInsertFailed() { result[1] = true; }
                });
        return result;
    }

    /** Starts the API stand-in and downloads the bucket. */
    public static void install() {
        ApiStandIn.start(18080);
        boolean[] result = download(Robolectric.buildActivity(Activity.class).setup().get());
        // Only completion is awaited; a failed download shows up here as a timeout.
        waitFor("bucket downloaded", 30, () -> result[0]);
    }
}
