/*
 * Robolectric tests of Home's start-up path: a fresh start fills the content tables and ends on
 * MainDesign, a later start reaches MainDesign without downloading, and failed downloads are
 * handled. The "firebase.storage.bucket" system property points storage at a local directory, and
 * an empty or partly copied temp directory makes chosen objects missing. StartApp.follow and
 * TestData supply the Intent Home ends up starting, the polling waits and a download whose result
 * is read back from a boolean array.
 */
package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.melnolin.mesogjuhet.Database.Firebase.FireBaseStorage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stubs.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Clearing the property after each test keeps a temp bucket from carrying over into the next
     * test.
     */
    @After
    public void realBucket() {
        System.clearProperty("firebase.storage.bucket");
    }

    @Test
    public void freshStartDownloadsTheContentThenTheNextStartGoesStraightToMainDesign() throws Exception {
        ApiStandIn.start(18080);
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Intent next = StartApp.follow(home, 30);
        assertEquals(MainDesign.class.getName(), next.getComponent().getClassName());
        // checkTables returning true is taken as proof that the download stored the content
        // locally.
        assertTrue("content tables filled", new FireBaseStorage(home).checkTables());
        Activity main = Robolectric.buildActivity(MainDesign.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.kategoriteButton).getVisibility());

        // From here on the bucket is an empty directory, so any download attempt would fail;
        // reaching MainDesign anyway shows the second start used the stored tables.
        System.setProperty("firebase.storage.bucket", Files.createTempDirectory("empty-bucket").toString());
        Intent again = StartApp.follow(Robolectric.buildActivity(Home.class).setup().get(), 5);
        assertEquals("cached content, no download", MainDesign.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void aFailedDownloadAsksOnceBeforeTryingAgain() throws Exception {
        System.setProperty("firebase.storage.bucket", Files.createTempDirectory("empty-bucket").toString());
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        TestData.waitFor("asked to try again", 10, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // The pause and looper idle give every other failing object time to post its own dialog,
        // so the count of 1 below means one shared question rather than a race.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.slow_or_no_internet), shadowOf(asked).getMessage().toString());
        assertEquals("one question for all failed objects", 1, ShadowDialog.getShownDialogs().size());

        // Accepting retries against the same empty bucket, so the retry fails and a second dialog
        // must appear, making the shown count 2.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.waitFor("asked again after the retry failed", 10, () -> ShadowAlertDialog.getLatestAlertDialog() != asked);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aMissingBucketObjectFailsTheDownload() throws Exception {
        System.setProperty("firebase.storage.bucket", Files.createTempDirectory("empty-bucket").toString());
        // The test reads index 1 as the finished flag and index 0 as the success flag.
        boolean[] result = TestData.download(Robolectric.buildActivity(Activity.class).setup().get());
        TestData.waitFor("download failed", 10, () -> result[1]);
        assertFalse(result[0]);
    }

    @Test
    public void aMissingSlidesObjectFailsTheDownloadToo() throws Exception {
        // Every object in stubs/bucket/Category except JSON_slider.json is copied, so only the
        // slides object is missing.
        Path bucket = Files.createTempDirectory("no-slides"), category = Files.createDirectory(bucket.resolve("Category"));
        for (File object : new File("stubs/bucket/Category").listFiles()) {
            if (!object.getName().equals("JSON_slider.json")) Files.copy(object.toPath(), category.resolve(object.getName()));
        }
        System.setProperty("firebase.storage.bucket", bucket.toString());
        boolean[] result = TestData.download(Robolectric.buildActivity(Activity.class).setup().get());
        TestData.waitFor("download failed", 20, () -> result[1]);
        assertFalse(result[0]);
    }
}
