/*
 * Runs the splash as a launcher start and lets 1000 ms of main-looper time pass in 10 ms steps. It
 * then prints which activity the splash opened and the three ad settings it stored.
 */
package hd.video.downloader.freevideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import hd.video.downloader.freevideodownloader.ActivitiesForDownload.SplashActivity;
import hd.video.downloader.freevideodownloader.AdsGoogle.settings.AdsSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app from the launcher as Android would, under Robolectric, with the Firebase sample of
 * stubs/ (README: the start command). Not a test: surefire's default names leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // This relative path is resolved against the directory the run starts in.
        System.setProperty("firebase.database.file", "stubs/firebase-database.json");
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // 100 steps of 10 ms add up to 1000 ms, enough for the 500 ms online hand-over but not for
        // the 2000 ms offline one.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(splash).getNextStartedActivity(); // the start-up permission request
        }
        // Ids the splash did not store print as empty strings.
        AdsSettings settings = new AdsSettings(RuntimeEnvironment.getApplication());
        System.out.println("Opened next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        System.out.println("Ad network: " + settings.getAdNetwork());
        System.out.println("AdMob banner id: " + settings.getAdmobBannerId());
        System.out.println("Facebook banner id: " + settings.getFacebookBannerId());
    }
}
