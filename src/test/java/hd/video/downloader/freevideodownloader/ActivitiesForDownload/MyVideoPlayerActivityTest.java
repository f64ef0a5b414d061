/*
 * Starts the player with a fixed list of four entries and an index. It then reads the VideoView
 * and the title TextView that the player widget holds as its first two children. The tests check
 * which source plays, how the title is taken from the file name, and that pausing the activity
 * stops playback.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import hb.xvideoplayer.MxVideoPlayerWidget;
import hd.video.downloader.freevideodownloader.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MyVideoPlayerActivityTest {
    /**
     * Each entry tests the title rule: a name cut at its underscore, an http address and a name
     * that starts with an underscore. The first entry is never played.
     */
    private static final ArrayList<String> PATHS = new ArrayList<>(Arrays.asList(
            "/sdcard/Movies/first.mp4", "/sdcard/Movies/second_clip.mp4", "http://localhost/stream.mp4",
            "/sdcard/Movies/_intro.mp4"));

    private static ActivityController<MyVideoPlayerActivity> play(int item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVideoPlayerActivity.class)
                .putExtra("videoPath", PATHS).putExtra("item", item);
        // setup takes the activity to resumed, so playback has started by the time play returns.
        return Robolectric.buildActivity(MyVideoPlayerActivity.class, intent).setup();
    }

    private static MxVideoPlayerWidget player(ActivityController<MyVideoPlayerActivity> controller) {
        return controller.get().findViewById(R.id.mpw_video_player);
    }

    @Test
    public void playsTheChosenEntryUnderItsNameUpToTheUnderscoreAndPauseReleasesIt() {
        ActivityController<MyVideoPlayerActivity> controller = play(1);
        VideoView video = (VideoView) player(controller).getChildAt(0);
        assertEquals(PATHS.get(1), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The title is the file name up to its underscore, without the directory:
        // "second_clip.mp4" gives "second".
        assertEquals("second", ((TextView) player(controller).getChildAt(1)).getText().toString());
        controller.pause();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void anHttpEntryOrANameStartingWithAnUnderscorePlaysWithAnEmptyTitle() {
        ActivityController<MyVideoPlayerActivity> controller = play(2);
        VideoView video = (VideoView) player(controller).getChildAt(0);
        // An http entry is set as a URI rather than a path, and its title is empty.
        assertEquals(PATHS.get(2), shadowOf(video).getVideoURIString());
        assertEquals("", ((TextView) player(controller).getChildAt(1)).getText().toString());
        // "_intro.mp4" has nothing before its underscore, so its title is empty too.
        assertEquals("", ((TextView) player(play(3)).getChildAt(1)).getText().toString());
    }
}
