/*
 * Shows the home layout, whose two buttons each open the folder screen on one of the app's own
 * external storage folders. Both buttons go through openFolder, so the three extras it sets are
 * all that differ between them.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import hd.video.downloader.freevideodownloader.BaseActivity;
import hd.video.downloader.freevideodownloader.R;

/**
 * Home screen. Its two entries open the download folder of videos and of audio.
 */
public class ActivityHomeDownloaderHome extends BaseActivity {

    /**
     * type picks the folder under the app's external files directory, for example DIRECTORY_MUSIC
     * for audio. titleId becomes the title text and isAudio the "isaudio" flag.
     */
    private void openFolder(String type, int titleId, boolean isAudio) {
        Intent intent = new Intent(ActivityHomeDownloaderHome.this, CleanerActivityDownload.class);
        intent.putExtra("what", getExternalFilesDir(type).getAbsolutePath());
        intent.putExtra("title", getString(titleId));
        intent.putExtra("isaudio", isAudio);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);
        findViewById(R.id.btnVideos).setOnClickListener(v -> openFolder(Environment.DIRECTORY_MOVIES, R.string.videos, false));
        findViewById(R.id.btnAudio).setOnClickListener(v -> openFolder(Environment.DIRECTORY_MUSIC, R.string.audio, true));
    }
}
