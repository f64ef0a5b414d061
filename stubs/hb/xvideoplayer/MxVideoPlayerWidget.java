package hb.xvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for MxVideoPlayer's ready-made player widget, the one the layouts place.
 */
public class MxVideoPlayerWidget extends MxVideoPlayer {
    public MxVideoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
