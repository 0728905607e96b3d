package com.melnolin.mesogjuhet.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubs.ApiStandIn;
import unnamed.TranslationRequester;

@RunWith(RobolectricTestRunner.class)
public class OnlineServicesTest {

    @BeforeClass
    public static void server() {
        ApiStandIn.start(18080);
    }

    /**
     * Blocks on a latch for up to 10 seconds until the callback fires, and fails the test if it
     * never does.
     */
    private static String translate(String text) throws InterruptedException {
        AtomicReference<String> reply = new AtomicReference<>("unanswered");
        CountDownLatch answered = new CountDownLatch(1);
        TranslationRequester.INSTANCE.translate(ApplicationProvider.getApplicationContext(), text, "French", "Albanian", r -> {
            reply.set(r);
            answered.countDown();
            // The Kotlin function type expects Unit back, so the Java lambda must return it.
            return Unit.INSTANCE;
        });
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        return reply.get();
    }

    @Test
    public void translationComesBackFromTheChatApiAndAnErrorGivesNull() throws Exception {
        assertEquals("Përshëndetje", translate("Bonjour"));
        assertNull("HTTP 400 for an empty text", translate(" "));
    }

    @Test
    public void googleVoicePlaysTheAudioItGotForTheText() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AtomicLong audioBytes = new AtomicLong();
        // Robolectric calls this provider when the player gets its data source. It records the
        // size of any cache file whose first four bytes are RIFF, which is the WAV header. It then
        // reports a 300 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
            for (File file : context.getCacheDir().listFiles()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    if (new String(in.readNBytes(4)).equals("RIFF")) audioBytes.set(file.length());
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        TextToSpeechManagerGoogle voice = new TextToSpeechManagerGoogle(context);
        boolean[] started = new boolean[1], completed = new boolean[1];
        voice.convertTextToSpeech("Je voudrais un café, s'il vous plaît.", com.melnolin.mesogjuhet.Model.VoiceModels.INSTANCE.getFemaleVoice1(), 1f,
                () -> { started[0] = true; return Unit.INSTANCE; }, () -> { completed[0] = true; return Unit.INSTANCE; });
        // Polls up to 100 times, 50 ms apart, running queued main-thread work each time so that
        // the started callback posted after the reply arrives can run.
        for (int i = 0; i < 100 && !started[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("playback started", started[0] && voice.isPlaying());
        assertTrue("a WAV of some length", audioBytes.get() > 10_000);
        // Two seconds of looper time pass the 300 ms length, so the shadow player completes and
        // the completion callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue("playback completed", completed[0] && !voice.isPlaying());
    }
}
