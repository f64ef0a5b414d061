/*
 * Exercises HorizontalStatusAdapter directly against a plain host activity. It checks what a tap
 * starts and how the full-screen screen and the player follow from that intent. It also checks how
 * the long-press mode argument decides whether a long press selects items for deletion. Rows are
 * created and bound by hand with bind, never laid out by a RecyclerView.
 */
package hd.video.downloader.freevideodownloader.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import hd.video.downloader.freevideodownloader.ActivitiesForDownload.ActivityFullScreenWhatsStatus;
import hd.video.downloader.freevideodownloader.ActivitiesForDownload.MyVideoPlayerActivity;
import hd.video.downloader.freevideodownloader.LongPress;
import hd.video.downloader.freevideodownloader.R;
import hd.video.downloader.freevideodownloader.data.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalStatusAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A bare Activity is enough as host, because started intents are read from its shadow.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** The folder's files as the download folder lists them: clip.mp4 (newest), then photo.jpg. */
    private ArrayList<MediaItem> strip() throws Exception {
        // clip.mp4 is one second newer, so the full-screen screen, sorting newest first, lists it
        // at index 0, as strip does.
        folder.newFile("photo.jpg").setLastModified(1_600_000_000_000L);
        folder.newFile("clip.mp4").setLastModified(1_600_000_001_000L);
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String name : new String[]{"clip.mp4", "photo.jpg"}) {
            MediaItem item = new MediaItem(HorizontalStatusAdapter.viewType);
            item.setPath(new File(folder.getRoot(), name).getAbsolutePath());
            // Each item's position is its index in this list: clip 0, photo 1.
            item.setPosition(items.size());
            items.add(item);
        }
        return items;
    }

    private RecyclerView.ViewHolder bind(HorizontalStatusAdapter adapter, int position) {
        // A throwaway FrameLayout serves as the parent, and the holder is never added to a
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void aTapOpensTheFileFullScreenAndATapOnTheVideoPlaysIt() throws Exception {
        ArrayList<MediaItem> items = strip();
        // The strip may hold the folder's items in another order: the tap sends the item's own position.
        ArrayList<MediaItem> shown = new ArrayList<>(Arrays.asList(items.get(1), items.get(0)));
        HorizontalStatusAdapter adapter = new HorizontalStatusAdapter(host, shown, 1, folder.getRoot().getPath());
        // Binding position 1 of the reversed list gives clip.mp4, whose own position is 0. That 0,
        // not the 1, becomes "pos".
        bind(adapter, 1).itemView.findViewById(R.id.imgStatusThumb).performClick();
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityFullScreenWhatsStatus.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("selectedValue", -1));
        assertEquals(0, full.getIntExtra("pos", -1));
        // "what" carries the folder, so the full-screen screen lists it again by itself.
        assertEquals(folder.getRoot().getPath(), full.getStringExtra("what"));

        // The full-screen screen built from that very intent shows clip.mp4, a video, so its
        // content view has a tap listener.
        ActivityFullScreenWhatsStatus screen = Robolectric.buildActivity(ActivityFullScreenWhatsStatus.class, full).setup().get();
        ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets every file of the folder, the photo included, newest first, with item 0
        // pointing at clip.mp4.
        assertEquals(Arrays.asList(items.get(0).getFilePath(), items.get(1).getFilePath()), player.getStringArrayListExtra("videoPath"));
        assertEquals(0, player.getIntExtra("item", -1));
    }

    @Test
    public void aLongPressSelectsForDeletionUnlessLongPressModeIs0() throws Exception {
        ArrayList<MediaItem> items = strip();
        // In mode 0 a long press does not select, so the click that follows still opens the file.
        HorizontalStatusAdapter off = new HorizontalStatusAdapter(host, items, 0, folder.getRoot().getPath());
        RecyclerView.ViewHolder holder = bind(off, 0);
        holder.itemView.findViewById(R.id.imgStatusThumb).performLongClick();
        holder.itemView.findViewById(R.id.imgStatusThumb).performClick();
        assertEquals(ActivityFullScreenWhatsStatus.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        String clip = items.get(0).getFilePath();
        HorizontalStatusAdapter on = new HorizontalStatusAdapter(host, items, 1, folder.getRoot().getPath());
        holder = bind(on, 0);
        // LongPress sends real touch events, which need the view attached to a window.
        host.setContentView(holder.itemView);
        LongPress.on(holder.itemView.findViewById(R.id.imgStatusThumb));
        holder.itemView.findViewById(R.id.imgStatusThumb).performClick();
        holder.itemView.findViewById(R.id.imgStatusThumb).performLongClick();
        // None of the three gestures started a screen, and the deletion below shows that clip.mp4
        // ended up selected.
        assertNull(shadowOf(host).getNextStartedActivity());
        // deleteSelected removes the file from disk and its item from the very list passed to the
        // constructor, so items shrinks to one along with the adapter's count.
        on.deleteSelected();
        assertFalse(new File(clip).exists());
        assertEquals(1, items.size());
        assertEquals(1, on.getItemCount());
    }
}
