/*
 * Shows a row of media files as cropped thumbnails, with a video icon and, in selection mode, a
 * selection overlay. Each bind captures its item and position in click handlers. Outside selection
 * mode a tap opens ActivityFullScreenWhatsStatus; a long press (when longClickMode is not 0), or
 * any tap during selection mode, toggles the item in selectedItems. The shared selectedItems list
 * and selectionMode flag drive the overlays drawn by bind and the files removed by deleteSelected,
 * which then resets the selection. Selection mode starts when the selection reaches one item and
 * ends when it empties, and selectionListener is told each time.
 */
package hd.video.downloader.freevideodownloader.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import hd.video.downloader.freevideodownloader.ActivitiesForDownload.ActivityFullScreenWhatsStatus;
import hd.video.downloader.freevideodownloader.AdsGoogle.AdsLoader;
import hd.video.downloader.freevideodownloader.R;
import hd.video.downloader.freevideodownloader.data.model.MediaItem;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class HorizontalStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one value is shared by every instance. onBindViewHolder binds only items whose
     * viewType equals it, and leaves other rows showing whatever the recycled view last held.
     */
    public static int viewType = 0;
    private Context context;
    private ArrayList<MediaItem> items;
    /**
     * Matched with contains and remove, so membership follows MediaItem's equals. Items are kept
     * in the order they were selected.
     */
    private ArrayList<MediaItem> selectedItems = new ArrayList<>();
    private HorizontalItemClickListener itemClickListener;
    private HorizontalSelectionListener selectionListener;
    private boolean selectionMode = false;
    /**
     * 0 turns off selection by long press; any other value turns it on. The value is also sent as
     * the "selectedValue" extra when the full-screen view opens.
     */
    private int longClickMode = 0;
    /**
     * Passed unchanged as the "what" extra to the full-screen activity.
     */
    private String category = "";
    AdsLoader adsLoader;

    public interface HorizontalSelectionListener {
        void onSelectionChanged(boolean isInSelection);
    }

    public interface HorizontalItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Judges by the file name alone, using the MIME type guessed from its extension. A name that
     * maps to a type starting with "video" returns true. An unknown extension gives null, and so
     * false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }


    public HorizontalStatusAdapter(Context context,
                                   ArrayList<MediaItem> items,
                                   int longClickMode, String category) {
        this.context = context;
        this.items = items;
        this.longClickMode = longClickMode;
        this.category = category;
        adsLoader = AdsLoader.getInstance(this.context, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each item reports its own viewType, but onCreateViewHolder ignores it and inflates the
        // same row layout for every type.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position).viewType == viewType) {
            ((HorizontalStatusViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalStatusViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_item_whats_app_status_horizontal, parent, false));
    }

    private class HorizontalStatusViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, videoIcon, selectionIcon;
        View selectionView;

        public HorizontalStatusViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgStatusThumb);
            videoIcon = itemView.findViewById(R.id.imgIsVideo);
            selectionIcon = itemView.findViewById(R.id.imgSelection);
            selectionView = itemView.findViewById(R.id.viewSelaction);
            // The row-level click forwards only a live adapter position. -1 (NO_POSITION) occurs
            // while the view is being removed or has not been laid out yet.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != -1
                            && itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        private void bind(int position) {
            final MediaItem item = items.get(position);

            // Handle video indicator
            if (isVideoFile(item.path)) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }

            // Loads straight from the file on disk, so a video path yields a frame from the video.
            // centerCrop fills the thumbnail, and the cross-fade softens the swap from the
            // recycled image.
            Glide.with(context)
                    .load(new File(item.path))
                    .apply(new RequestOptions().centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(thumbnail);


            // Handle selection mode UI
            if (selectionMode) {
                selectionIcon.setVisibility(View.VISIBLE);
                selectionView.setVisibility(View.VISIBLE);
            } else {
                selectionIcon.setVisibility(View.GONE);
                selectionView.setVisibility(View.GONE);
            }

            // The icon is set even while hidden, so it is already correct when selection mode
            // makes it visible.
            if (selectedItems.contains(item)) {
                selectionIcon.setImageDrawable(ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.zx_status_selected, null));
            } else {
                selectionIcon.setImageDrawable(ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.zx_status_unselected, null));
            }

            thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (selectionMode) {
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        } else {
                            selectedItems.add(item);
                        }
                        // After the toggle, size 1 means selection just began: the mode turns on,
                        // the listener gets true, and a full refresh shows overlays on every row.
                        // Size 0 means it just ended: the mode turns off, the listener gets false,
                        // and all rows refresh. Size 2 or more changes only this row. Example:
                        // tapping A and then B gives sizes 1 and 2, so only the first tap
                        // refreshes everything.
                        if (selectedItems.size() <= 0 || selectedItems.size() >= 2) {
                            if (selectedItems.isEmpty()) {
                                selectionMode = false;
                                if (selectionListener != null) {
                                    selectionListener.onSelectionChanged(false);
                                }
                                notifyDataSetChanged();
                            }
                        } else {
                            selectionMode = true;
                            if (selectionListener != null) {
                                selectionListener.onSelectionChanged(true);
                            }
                            notifyDataSetChanged();
                        }
                        // Redraws the tapped row with its new icon, using the position captured
                        // when it was bound.
                        HorizontalStatusAdapter.this.notifyItemChanged(position);
                        // Returning here keeps a tap in selection mode from also opening the
                        // full-screen view.
                        return;
                    }
                    // "pos" is the position stored on the item, not the adapter position, so it
                    // stays tied to that item.
                    Intent intent = new Intent(context, ActivityFullScreenWhatsStatus.class);
                    intent.putExtra("selectedValue", longClickMode);
                    intent.putExtra("pos", item.getPosition());
                    intent.putExtra("what", category);
                    context.startActivity(intent);
                }
            });
            thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // With mode 0 the long press is left unhandled here.
                    if (longClickMode == 0) {
                    } else {
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        } else {
                            selectedItems.add(item);
                        }
                        if (selectedItems.size() <= 0 || selectedItems.size() >= 2) {
                            if (selectedItems.isEmpty()) {
                                selectionMode = false;
                                if (selectionListener != null) {
                                    selectionListener.onSelectionChanged(false);
                                }
                                notifyDataSetChanged();
                            }
                        } else {
                            selectionMode = true;
                            if (selectionListener != null) {
                                selectionListener.onSelectionChanged(true);
                            }
                            notifyDataSetChanged();
                        }
                        HorizontalStatusAdapter.this.notifyItemChanged(position);
                    }
                    // Returning false when the mode is 0 leaves the long press unconsumed, so
                    // Android may then deliver it as an ordinary click, which opens the
                    // full-screen view.
                    return longClickMode != 0;
                }
            });

        }
    }

    /**
     * Only entries of deleted files are removed. The selection is cleared and selection mode ends
     * on the last pass, which also ends the loop. An empty selection leaves everything untouched
     * and triggers no refresh.
     */
    public void deleteSelected() {
        for (int i = 0; i < selectedItems.size(); i++) {
            File selectedFile = new File(selectedItems.get(i).getFilePath());
            // The index is looked up before the file is deleted, matching by MediaItem's equals.
            int index = items.indexOf(selectedItems.get(i));
            if (selectedFile.exists() && selectedFile.delete()) {
                items.remove(index);
            }
            if (i == selectedItems.size() - 1) {
                selectionMode = false;
                selectedItems.clear();
                notifyDataSetChanged();
            }
        }
    }

    public void setSelectionListener(HorizontalSelectionListener listener) {
        this.selectionListener = listener;
    }


}
