/*
 * Holds one lazily created loader for the whole app; getInstance is synchronized, so concurrent
 * first calls still create only one instance.
 */
package hd.video.downloader.freevideodownloader.AdsGoogle;

import android.content.Context;

/**
 * The app's one shared ad loader. Banners load only while adsEnabled is true.
 */
public class AdsLoader {
    public static boolean adsEnabled = true;
    private static AdsLoader instance;

    private AdsLoader() {
    }

    public static synchronized AdsLoader getInstance(Context context, boolean reload) {
        if (instance == null) {
            instance = new AdsLoader();
        }
        return instance;
    }
}
