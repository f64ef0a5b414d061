/*
 * The path is set after construction and the position after listing. viewType and position take no
 * part in equals or hashCode, so equal items may sit at different positions. Two items whose path
 * is still null count as equal and share hash 0.
 */
package hd.video.downloader.freevideodownloader.data.model;

import java.util.Objects;

/**
 * One file of a listed folder: its path, the adapter view type, and its position in the list.
 */
public class MediaItem {
    public String path;
    public int viewType;
    private int position;

    public MediaItem(int viewType) {
        this.viewType = viewType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Items with the same path are the same file, so a selection still matches the items that a
     * refresh lists anew.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof MediaItem && Objects.equals(path, ((MediaItem) other).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
