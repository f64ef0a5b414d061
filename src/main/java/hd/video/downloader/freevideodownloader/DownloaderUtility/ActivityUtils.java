/*
 * Holds one static Activity, replaced by each init call and readable from anywhere.
 */
package hd.video.downloader.freevideodownloader.DownloaderUtility;

import android.app.Activity;

/**
 * Keeps the current activity for the download utilities.
 */
public class ActivityUtils {
    public static Activity activity;

    public static void init(Activity activity) {
        ActivityUtils.activity = activity;
    }
}
