/*
 * Presses at (1, 1) in view coordinates and advances the main looper one millisecond at a time
 * past the long-press plus tap timeout, so the long-press callback fires. It then lifts the finger
 * and idles to run whatever the release posted.
 */
package hd.video.downloader.freevideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

/** A finger held on an attached view past the long-press timeout, then lifted. */
public final class LongPress {
    public static void on(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int i = 0; i <= ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
