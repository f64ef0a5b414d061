package hb.xvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Stand-in for MxVideoPlayer, which no registry here serves. A player is a renderer, so this one
 * hands the work to Android's own VideoView and shows the title above it. It has no full screen.
 */
public class MxVideoPlayer extends FrameLayout {
    private static MxVideoPlayer playing;
    private final VideoView videoView;
    private final TextView titleView;

    public MxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Plays url (a file path, or a URI for http) and shows the first title, if any. */
    public void startPlay(String url, int screen, Object... title) {
        // The screen argument is ignored and only title[0] is shown, so the player always plays
        // inline.
        if (url.startsWith("http")) {
            videoView.setVideoURI(Uri.parse(url));
        } else {
            videoView.setVideoPath(url);
        }
        titleView.setText(title.length > 0 ? String.valueOf(title[0]) : "");
        videoView.start();
        playing = this;
    }

    /** The stand-in has no full screen to leave, so Back is never taken. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.videoView.stopPlayback();
            playing = null;
        }
    }
}
