/*
 * Stores each id under "ad_id_" plus its index, so setAdId(StatusItem.SECOND_AD_ID, "x") writes
 * "ad_id_1" and getAdmobBannerId reads it back. An id that was never stored reads as "". apply
 * makes a new value visible to later reads at once, while the disk write happens in the
 * background.
 */
package hd.video.downloader.freevideodownloader.AdsGoogle.settings;

import android.content.Context;
import android.content.SharedPreferences;

import hd.video.downloader.freevideodownloader.model.StatusItem;

/**
 * The eight ad ids read by the splash, kept in SharedPreferences so that they outlive it.
 * FIRST_AD_ID is the ad network ("0" AdMob, "1" Facebook), SECOND_AD_ID the AdMob banner id and
 * THIRD_AD_ID the Facebook banner id.
 */
public class AdsSettings {
    private final SharedPreferences preferences;

    public AdsSettings(Context context) {
        preferences = context.getSharedPreferences("AdsSettings", Context.MODE_PRIVATE);
    }

    public void setAdId(int index, String value) {
        preferences.edit().putString("ad_id_" + index, value).apply();
    }

    private String getAdId(int index) {
        return preferences.getString("ad_id_" + index, "");
    }

    public String getAdNetwork() {
        return getAdId(StatusItem.FIRST_AD_ID);
    }

    public String getAdmobBannerId() {
        return getAdId(StatusItem.SECOND_AD_ID);
    }

    public String getFacebookBannerId() {
        return getAdId(StatusItem.THIRD_AD_ID);
    }
}
