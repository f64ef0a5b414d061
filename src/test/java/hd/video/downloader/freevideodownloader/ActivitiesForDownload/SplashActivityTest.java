/*
 * Drives the splash screen through its timed start. That covers the database read that fills
 * AdsSettings, the delayed texts, the dark-mode choice, the start-up permission request and the
 * hand-over to the home screen. Each test points the database at its own JSON file. It then
 * advances main-looper time one millisecond at a time to pin down when home opens.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import hd.video.downloader.freevideodownloader.AdsGoogle.settings.AdsSettings;
import hd.video.downloader.freevideodownloader.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the JSON to a fresh temporary file and names that file in the firebase.database.file
     * property, which these tests rely on for the splash's database read.
     */
    private void database(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Granting both storage permissions first keeps the splash from asking for them, so home is
     * the only activity it starts.
     */
    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** A millisecond at a time, so that each delayed post runs at its own time. */
    private static void idle(long millis) {
        for (long i = 0; i < millis; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    private static void assertOpensHomeAfter(SplashActivity splash, long millis) {
        // Nothing may start one millisecond early, and home must have started at millis. For 500,
        // that means nothing at 499 ms and home at 500 ms.
        idle(millis - 1);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityHomeDownloaderHome.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void readsTheAdIdsShowsTheTextsAndOpensHomeAfter500ms() throws Exception {
        grantStorage();
        // The keys are out of order in the JSON, but key order still puts "1" first. So "0"
        // becomes the network, "admob-id" the AdMob id and "facebook-id" the Facebook id.
        database("{\"Ad ID\": {\"2\": \"admob-id\", \"1\": \"0\", \"3\": \"facebook-id\", \"4\": \"d\","
                + " \"5\": \"e\", \"6\": \"f\", \"7\": \"g\", \"8\": \"h\"}}");
        SplashActivity splash = start();
        View header = splash.findViewById(R.id.txtHeaderSplash);
        View sub = splash.findViewById(R.id.txtSubSplash);
        assertOpensHomeAfter(splash, 500);
        // At 500 ms both texts are still hidden. By 720 ms, 220 ms later, both are shown, after
        // home has already started.
        assertEquals(View.INVISIBLE, header.getVisibility());
        assertEquals(View.INVISIBLE, sub.getVisibility());
        idle(220);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, sub.getVisibility());
        AdsSettings settings = new AdsSettings(context);
        assertEquals("0", settings.getAdNetwork());
        assertEquals("admob-id", settings.getAdmobBannerId());
        assertEquals("facebook-id", settings.getFacebookBannerId());
    }

    @Test
    public void aDatabaseWithoutTheNodeOrUnreadableStillOpensHomeAfter500ms() throws Exception {
        grantStorage();
        database("{\"other\": 1}");
        // A database without the "Ad ID" node and a file that does not exist both keep the 500 ms
        // timing.
        assertOpensHomeAfter(start(), 500);
        System.setProperty("firebase.database.file", new File(folder.getRoot(), "missing.json").getPath());
        assertOpensHomeAfter(start(), 500);
    }

    @Test
    public void offlineOpensHomeAfter2000ms() throws Exception {
        grantStorage();
        database("{}");
        // With no active network the splash counts as offline, and the wait grows to 2000 ms.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertOpensHomeAfter(start(), 2000);
    }

    @Test
    public void theStoredDarkModeChoiceSetsTheNightMode() throws Exception {
        grantStorage();
        database("{}");
        // Created only: Robolectric's recreate for a new night mode does not settle, and the mode
        // is set in onCreate.
        String[] values = context.getResources().getStringArray(R.array.dark_mode_values);
        SharedPreferences preferences = context.getSharedPreferences("ThemeHolder", 0);
        // commit writes synchronously, so the splash created next reads the choice. The third of
        // the dark_mode_values must give MODE_NIGHT_YES.
        preferences.edit().putString(context.getString(R.string.dark_mode), values[2]).commit();
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // After an unrecognised value, the mode still reads MODE_NIGHT_YES, the same as after the
        // step before.
        preferences.edit().putString(context.getString(R.string.dark_mode), "unknown").commit();
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static and outlives the test, so it is set back to follow the
        // system for the tests that come after.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void grantingTheStartUpPermissionOpensHomeAndDenyingDoesNothing() throws Exception {
        database("{}");
        SplashActivity splash = start();
        // Without a grant, the splash requests the permissions with code 1, the code
        // ActivityHelper uses.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Drains the started-activity entry recorded for that request, so the next read sees only
        // what the results start.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial starts nothing. The grant below starts home at once, with no looper time
        // passing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ActivityHomeDownloaderHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
