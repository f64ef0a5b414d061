/*
 * The constants run 0 to 7 as list indexes. With children keyed "1" to "8", key order puts key "1"
 * at FIRST_AD_ID, key "2" at SECOND_AD_ID, and so on.
 */
package hd.video.downloader.freevideodownloader.model;

/**
 * One child value of the database's "Ad ID" node. The constants index the splash's list of those
 * children, in key order.
 */
public class StatusItem {
    public static final int FIRST_AD_ID = 0;
    public static final int SECOND_AD_ID = 1;
    public static final int THIRD_AD_ID = 2;
    public static final int FOURTH_AD_ID = 3;
    public static final int FIFTH_AD_ID = 4;
    public static final int SIXTH_AD_ID = 5;
    public static final int SEVENTH_AD_ID = 6;
    public static final int EIGHTH_AD_ID = 7;
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
