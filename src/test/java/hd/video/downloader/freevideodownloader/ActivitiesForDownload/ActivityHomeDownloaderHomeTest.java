/*
 * Starts the home screen, clicks each of its two buttons and checks the intent each one starts:
 * the target CleanerActivityDownload, the folder path, the title and the audio flag. One table row
 * per button drives a single loop, so a new entry needs only a new row.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import hd.video.downloader.freevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeDownloaderHomeTest {
    @Test
    public void eachEntryOpensItsDownloadFolder() {
        ActivityHomeDownloaderHome home = Robolectric.buildActivity(ActivityHomeDownloaderHome.class).setup().get();
        Object[][] entries = {
                {R.id.btnVideos, Environment.DIRECTORY_MOVIES, "Videos", false},
                {R.id.btnAudio, Environment.DIRECTORY_MUSIC, "Audio", true},
        };
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(CleanerActivityDownload.class.getName(), intent.getComponent().getClassName());
            assertEquals(home.getExternalFilesDir((String) entry[1]).getAbsolutePath(), intent.getStringExtra("what"));
            assertEquals(entry[2], intent.getStringExtra("title"));
            // The default is the opposite of the expected flag, so a missing "isaudio" extra fails
            // instead of passing by chance.
            assertEquals(entry[3], intent.getBooleanExtra("isaudio", !(Boolean) entry[3]));
        }
    }
}
