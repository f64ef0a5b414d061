/*
 * Checks each storage permission in turn. The first one not granted triggers a single request for
 * both, and the constructor then returns. So at most one request is made per construction, and
 * none when both are already granted.
 */
package hd.video.downloader.freevideodownloader.helper.startup;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the storage permissions at start-up, with request code 1, when they are not granted
 * yet. The activity's onRequestPermissionsResult receives the answer.
 */
public class ActivityHelper {
    public ActivityHelper(Activity activity) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return;
            }
        }
    }
}
