package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import stubs.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void realBucket() {
        // Clears the bucket override so later tests read the default stub bucket.
        System.clearProperty("firebase.storage.bucket");
    }

    @Test
    public void freshStartDownloadsTheContentThenTheNextStartGoesStraightToMainDesign() throws Exception {
        // Serves API calls on port 18080 during the test.
        ApiStandIn.start(18080);
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Intent next = StartApp.follow(home, 30);
        // A fresh start must end on MainDesign with the content tables filled.
        assertEquals(MainDesign.class.getName(), next.getComponent().getClassName());
        assertTrue("content tables filled", new FireBaseStorage(home).checkTables());
        Activity main = Robolectric.buildActivity(MainDesign.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.kategoriteButton).getVisibility());

        // Points the bucket at an empty directory: reaching MainDesign again proves the second
        // start used the stored content and downloaded nothing.
        System.setProperty("firebase.storage.bucket", Files.createTempDirectory("empty-bucket").toString());
        Intent again = StartApp.follow(Robolectric.buildActivity(Home.class).setup().get(), 5);
        assertEquals("cached content, no download", MainDesign.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void aMissingBucketObjectFailsTheDownload() throws Exception {
        // With an empty bucket the download must report failure (result[1]) and never success
        // (result[0]).
        System.setProperty("firebase.storage.bucket", Files.createTempDirectory("empty-bucket").toString());
        boolean[] result = TestData.download(Robolectric.buildActivity(Activity.class).setup().get());
        TestData.waitFor("download failed", 10, () -> result[1]);
        assertFalse(result[0]);
    }

    @Test
    public void aMissingSlidesObjectFailsTheDownloadToo() throws Exception {
        // Copies every stub object except JSON_slider.json, so the slides object alone is absent;
        // that alone must fail the whole download.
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
