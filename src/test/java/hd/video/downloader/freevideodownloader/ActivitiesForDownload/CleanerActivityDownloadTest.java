/*
 * Runs the download folder screen under Robolectric on real temporary folders. It covers the
 * listing order, audio rows, the empty state, selection and deletion, refresh threading and the ad
 * banner. Each test opens the screen through open, which waits for the listing. The private files
 * list and the row views are read through the helpers, and their idling of the main looper is what
 * makes results visible.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hd.video.downloader.freevideodownloader.AdsGoogle.settings.AdsSettings;
import hd.video.downloader.freevideodownloader.LongPress;
import hd.video.downloader.freevideodownloader.R;
import hd.video.downloader.freevideodownloader.data.model.MediaItem;
import hd.video.downloader.freevideodownloader.model.StatusItem;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CleanerActivityDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // With the choreographer paused, layout passes run only when a test idles the main looper,
        // so row lookups must idle first.
        ShadowChoreographer.setPaused(true);
        // AsyncTask work runs inline, so the folder is read during setup. Only what the task hands
        // back to the main thread waits for an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Three files, newest b.jpg, then c.mp3, then a.mp4, beside a subfolder and a .nomedia file. */
    private File folderOfThree() throws Exception {
        // The times are one second apart, so lastModified order is unambiguous: b at +2000 ms, c
        // at +1000 and a at +0. The .nomedia file and the subfolder are newer still and would head
        // the list if they were not filtered out.
        long time = 1_600_000_000_000L;
        folder.newFile("a.mp4").setLastModified(time);
        folder.newFile("b.jpg").setLastModified(time + 2000);
        folder.newFile("c.mp3").setLastModified(time + 1000);
        folder.newFile(".nomedia").setLastModified(time + 3000);
        folder.newFolder("sub").setLastModified(time + 4000);
        return folder.getRoot();
    }

    private CleanerActivityDownload open(File what, boolean isAudio) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanerActivityDownload.class)
                .putExtra("what", what.getPath()).putExtra("title", "Videos").putExtra("isaudio", isAudio);
        // setup takes the activity through create to resume. The idle then lets the listing
        // results and the first layout land before the test looks.
        CleanerActivityDownload activity = Robolectric.buildActivity(CleanerActivityDownload.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Advances the main looper by 100 ms, running whatever falls due in that time, such as posted
     * list results and frames.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private static List<MediaItem> listed(CleanerActivityDownload activity) throws Exception {
        // Reads the private files field by reflection, so renaming that field or changing its type
        // breaks these tests.
        Field files = CleanerActivityDownload.class.getDeclaredField("files");
        files.setAccessible(true);
        return (List<MediaItem>) files.get(activity);
    }

    private static View row(CleanerActivityDownload activity, int position, int id) {
        idle();
        RecyclerView recycler = activity.findViewById(R.id.recyclerNewStatus);
        // Works only for positions that are laid out, because findViewHolderForAdapterPosition
        // returns null for the others.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheFolderNewestFirstUnderItsTitle() throws Exception {
        File what = folderOfThree();
        CleanerActivityDownload activity = open(what, false);
        List<MediaItem> items = listed(activity);
        String[] names = {"b.jpg", "c.mp3", "a.mp4"};
        // Five entries exist, but only the three plain files count. Each item's position equals
        // its index, from 0 for b.jpg to 2 for a.mp4.
        assertEquals(3, items.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(new File(what, names[i]).getAbsolutePath(), items.get(i).getFilePath());
            assertEquals(i, items.get(i).getPosition());
        }
        // The title extra reaches both the action bar and txt_title.
        assertEquals("Videos", activity.getSupportActionBar().getTitle());
        assertEquals("Videos", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerNewStatus)).getChildCount());
    }

    @Test
    public void audioRowsShowTheFileNames() throws Exception {
        CleanerActivityDownload activity = open(folderOfThree(), true);
        String[] names = {"b.jpg", "c.mp3", "a.mp4"};
        for (int i = 0; i < 3; i++) {
            // With isaudio true, each row shows the bare file name in txtaa, in the same
            // newest-first order.
            assertEquals(names[i], ((TextView) row(activity, i, R.id.txtaa)).getText().toString());
        }
    }

    @Test
    public void aMissingOrEmptyFolderShowsNoFilesAndHidesSelectAll() throws Exception {
        // A folder that does not exist and a folder with no files must look the same.
        for (File what : new File[]{new File(folder.getRoot(), "missing"), folder.newFolder("empty")}) {
            CleanerActivityDownload activity = open(what, false);
            TextView error = activity.findViewById(R.id.txtError);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(activity.getString(R.string.nofilesavailable), error.getText().toString());
            // Select-all is INVISIBLE rather than GONE, so it keeps its space in the layout.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_selectall).getVisibility());
        }
    }

    @Test
    public void statusAdapterEndsSelectionWhenTheLastItemIsTappedOff() throws Exception {
        CleanerActivityDownload activity = open(folderOfThree(), false);
        View delete = activity.findViewById(R.id.add_fab);
        // The long click starts the selection on b.jpg. Plain clicks then toggle items: the first
        // adds c.mp3 and the second drops b.jpg.
        row(activity, 0, R.id.imgStatusThumb).performLongClick();
        row(activity, 1, R.id.imgStatusThumb).performClick();
        row(activity, 0, R.id.imgStatusThumb).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // While c.mp3 was selected the delete button stayed up; dropping it empties the selection
        // and hides the button.
        row(activity, 1, R.id.imgStatusThumb).performClick();
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void longPressShowsDeleteAndSelectAllThenDeleteRemovesTheSelectedFilesThatExist() throws Exception {
        File what = folderOfThree();
        CleanerActivityDownload activity = open(what, false);
        View delete = activity.findViewById(R.id.add_fab);
        assertEquals(View.GONE, delete.getVisibility());
        // Selecting a single item is enough to show the delete button.
        LongPress.on(row(activity, 0, R.id.imgStatusThumb));
        assertEquals(View.VISIBLE, delete.getVisibility());
        activity.findViewById(R.id.iv_selectall).performClick();
        // c.mp3 is removed from disk after select-all, so delete finds it already gone. a.mp4 and
        // b.jpg are deleted and drop out of the list, while c.mp3 stays listed.
        assertTrue(new File(what, "c.mp3").delete());
        delete.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        List<MediaItem> items = listed(activity);
        assertEquals(1, items.size());
        assertEquals(new File(what, "c.mp3").getAbsolutePath(), items.get(0).getFilePath());
        assertFalse(new File(what, "a.mp4").exists() || new File(what, "b.jpg").exists());
    }

    /** Pulling to refresh while items are selected, then once more after the folder was emptied. */
    @Test
    public void aRefreshSwapsTheListInOnTheMainThreadKeepsTheSelectionAndShowsAnEmptiedFolderAsEmpty() throws Exception {
        File what = folderOfThree();
        CleanerActivityDownload activity = open(what, false);
        RecyclerView recycler = activity.findViewById(R.id.recyclerNewStatus);
        Method refresh = CleanerActivityDownload.class.getDeclaredMethod("refreshFiles");
        refresh.setAccessible(true);
        LongPress.on(row(activity, 0, R.id.imgStatusThumb));
        List<Runnable> background = new ArrayList<>();
        // Background work now queues instead of running, so the test decides when the folder is
        // read.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        refresh.invoke(activity);
        // The read runs here on the test thread. Nothing reaches the list until the main looper is
        // idled below.
        background.get(0).run();
        // The folder is read off the main thread, but the shown list changes only on it.
        assertEquals(0, listed(activity).size());
        idle();
        assertEquals(3, listed(activity).size());
        // The selection made before the refresh still deletes its file.
        activity.findViewById(R.id.add_fab).performClick();
        assertFalse(new File(what, "b.jpg").exists());
        assertEquals(2, listed(activity).size());

        // Work runs inline again, and the emptied folder must then refresh to no rows at all.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (File file : what.listFiles()) {
            file.delete();
        }
        refresh.invoke(activity);
        idle();
        assertEquals(0, recycler.getChildCount());
    }

    @Test
    public void theBannerShowsOnlyWhenTheChosenNetworkLoadsAnAd() throws Exception {
        // The banner shows only when the network in FIRST_AD_ID has its own id set. "0" needs the
        // AdMob id and "1" the Facebook id, and any other network shows nothing even with both ids
        // present.
        String[][] cases = {
                // network, AdMob id, Facebook id, shown
                {"0", "admob-id", "", "true"},
                {"1", "", "facebook-id", "true"},
                {"0", "", "facebook-id", "false"},
                {"1", "admob-id", "", "false"},
                {"2", "admob-id", "facebook-id", "false"},
        };
        AdsSettings settings = new AdsSettings(RuntimeEnvironment.getApplication());
        // Each case writes all three ids before opening a fresh screen, so no value carries over
        // from the previous case.
        for (String[] c : cases) {
            settings.setAdId(StatusItem.FIRST_AD_ID, c[0]);
            settings.setAdId(StatusItem.SECOND_AD_ID, c[1]);
            settings.setAdId(StatusItem.THIRD_AD_ID, c[2]);
            View banner = open(folder.getRoot(), false).findViewById(R.id.adView);
            // The case's values, joined by commas, name the failing row in the message.
            assertEquals(String.join(",", c), Boolean.parseBoolean(c[3]) ? View.VISIBLE : View.GONE, banner.getVisibility());
        }
    }
}
