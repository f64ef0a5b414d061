/*
 * Plays one video chosen from a list of paths passed in the intent, starting at the index in the
 * "item" extra. onCreate reads the extras, derives a display name through parseFileName and starts
 * the player widget with it; back presses go to the player first, and each pause releases all
 * players.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import hb.xvideoplayer.MxVideoPlayerWidget;
import hb.xvideoplayer.MxVideoPlayer;

import hd.video.downloader.freevideodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class MyVideoPlayerActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by a new list copied from the "videoPath" extra.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    int itemIndex;
    String fileName = "";

    /**
     * Paths containing "http" leave fileName as it was, which is empty on the first call. Local
     * paths take the file's name up to its first underscore.
     */
    public void parseFileName(int itemIndex) {
        if (this.videoPaths.get(itemIndex).contains("http")) {
            Log.e("MyVideoPlayerActivity", "getFile: " + this.videoPaths.get(itemIndex));
        } else {
            this.fileName = new File(this.videoPaths.get(itemIndex)).getName();
            if (!TextUtils.isEmpty(this.fileName) && this.fileName.contains("_")) {
                // Example: "clip_1080.mp4" becomes "clip"; a name with no underscore is kept
                // whole, extension included.
                this.fileName = this.fileName.substring(0, this.fileName.indexOf("_"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and only otherwise does
        // the activity take the default back action.
        if (!MxVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.itemIndex = extras.getInt("item");
            this.videoPaths = new ArrayList<>((Collection) extras.get("videoPath"));
        }
        setContentView(R.layout.ac_my_video);
        parseFileName(this.itemIndex);
        ((MxVideoPlayerWidget) findViewById(R.id.mpw_video_player)).startPlay(this.videoPaths.get(this.itemIndex), 0, this.fileName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause releases the players, and onCreate is the only place here that starts
        // playback, so returning to the screen does not resume the video.
        MxVideoPlayer.releaseAllVideos();
    }
}
