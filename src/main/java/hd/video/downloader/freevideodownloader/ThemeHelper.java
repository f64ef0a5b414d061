/*
 * Call apply before the activity sets its content view, because setTheme only affects views
 * inflated after it.
 */
package hd.video.downloader.freevideodownloader;

import android.app.Activity;

/**
 * Sets the app's theme, the manifest's AppTheme, on an activity.
 */
public class ThemeHelper {
    public static void apply(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
