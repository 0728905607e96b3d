/*
 * Runs the app's start path headlessly under Robolectric with native graphics. Home is built, and
 * the main looper is pumped until Home starts another activity. That activity must be MainDesign,
 * which is then built from the same intent and made visible. The texts of its visible views are
 * printed, and its whole decor view is drawn into target/MainDesign.png.
 */
package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.ApiStandIn;

/** The README's start command: runs the launcher activity with the stand-ins up, follows it to MainDesign, prints its texts and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Runs the main looper until the activity has started the next one (or the time is up). */
    public static Intent follow(Activity activity, int seconds) throws InterruptedException {
        // Gives seconds × 20 rounds of 50 ms, e.g. 600 rounds for 30 s; each round sleeps in real
        // time for background work and then advances the paused main looper by the same 50 ms so
        // posted delays can fire.
        for (int i = 0; i < seconds * 20; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Checked before sleeping, so an activity started during setup is returned at once.
            if (next != null) return next;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Null means no activity was started within the time allowed.
        return null;
    }

    static void texts(View view, StringBuilder out) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void start() throws Exception {
        ApiStandIn.start(18080);
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Intent next = follow(home, 30);
        System.out.println("Home started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        assertEquals(MainDesign.class.getName(), next.getComponent().getClassName());
        // visible() attaches the window so the views are laid out and the root has a size to draw.
        Activity main = Robolectric.buildActivity(MainDesign.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        texts(root, out);
        System.out.println("MainDesign shows:\n" + out);
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, and the target folder must
        // already exist for FileOutputStream to open it.
        File png = new File("target/MainDesign.png");
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
