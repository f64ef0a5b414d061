/*
 * Binds media files into a layout chosen by the caller: a grid of thumbnails, or, when listLayout
 * is set, rows showing the file name. Each bind wires the thumbnail, and in list layout also the
 * row holder. A long press (when longClickMode is not 0) toggles the item in selectedItems, and
 * once selection mode is on a plain tap toggles it too; outside selection mode a tap does nothing.
 * bind, deleteSelected and setAllSelected all share selectedItems and selectionMode. The first
 * toggled item turns selection mode on, emptying the selection turns it off, and selectionListener
 * is told of each switch made by a tap or press.
 */
package hd.video.downloader.freevideodownloader.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hd.video.downloader.freevideodownloader.AdsGoogle.AdsLoader;
import hd.video.downloader.freevideodownloader.R;
import hd.video.downloader.freevideodownloader.data.model.MediaItem;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one value is shared by every instance. onBindViewHolder binds only items whose
     * viewType equals it, and leaves other rows as the recycled view last showed them.
     */
    public static int viewType = 0;
    private Context context;
    private ArrayList<MediaItem> items;
    /**
     * Matched with contains and remove, so membership follows MediaItem's equals. It keeps
     * selection order.
     */
    private ArrayList<MediaItem> selectedItems = new ArrayList<>();
    private StatusItemClickListener itemClickListener;
    private StatusSelectionListener selectionListener;
    private boolean selectionMode = false;
    /**
     * 0 disables selection by long press; any other value enables it.
     */
    private int longClickMode = 0;
    /**
     * Chooses between grid mode, with a Glide thumbnail, and list mode, with the file name and
     * extra click targets on the row holder. In list mode the inflated layout needs views with ids
     * txtaa and layoutStatusImageHolder, because bind uses both without null checks.
     */
    private boolean listLayout = false;
    /**
     * Inflated for every row whatever its view type, so the caller decides the row look.
     */
    private int layoutId;
    AdsLoader adsLoader;
    /**
     * Built once and reused by every bind. The same placeholder shows while loading and when the
     * file cannot be decoded.
     */
    private RequestOptions imageOptions;


    public interface StatusSelectionListener {
        void onSelectionChanged(boolean isInSelection);
    }

    public interface StatusItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Uses the MIME type guessed from the name's extension. A type starting with "video" gives
     * true; an unknown extension yields null, and so false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public StatusAdapter(Context context,
                         ArrayList<MediaItem> items,
                         int longClickMode, String category,
                         int layoutId, boolean listLayout
    ) {
        this.context = context;
        this.items = items;
        this.longClickMode = longClickMode;
        this.layoutId = layoutId;
        this.listLayout = listLayout;
        adsLoader = AdsLoader.getInstance(this.context, false);

        imageOptions = new RequestOptions()
                .placeholder(R.drawable.zx_placeholder)
                .error(R.drawable.zx_placeholder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own viewType, but onCreateViewHolder ignores it and always
        // inflates layoutId.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position).viewType == viewType) {
            ((StatusViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(
                LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    private class StatusViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, videoIcon, selectionIcon;
        TextView nameText;
        View selectionView, layoutHolder;

        public StatusViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgStatusThumb);
            videoIcon = itemView.findViewById(R.id.imgIsVideo);
            selectionIcon = itemView.findViewById(R.id.imgSelection);
            selectionView = itemView.findViewById(R.id.viewSelaction);
            nameText = itemView.findViewById(R.id.txtaa);
            layoutHolder = itemView.findViewById(R.id.layoutStatusImageHolder);  // list layout holder

            // Forwards only a live adapter position; -1 (NO_POSITION) occurs while the view is
            // being removed or has not been laid out yet.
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
            if (!listLayout) {
                // Load thumbnail
                thumbnail.setImageDrawable(null);
                Glide.with(context)
                        .load(new File(item.path))
                        .apply(imageOptions)
                        .into(thumbnail);
            } else {

                // File.getName gives the last path segment, so "/a/b/c.jpg" shows "c.jpg". Any
                // exception, such as a null path rejected by the File constructor, shows "N/A"
                // instead.
                try {
                    nameText.setText(new File(item.getFilePath()).getName());
                } catch (Exception e) {
                    nameText.setText("N/A");
                }
            }


            // Handle selection mode UI
            if (selectionMode) {
                selectionIcon.setVisibility(View.VISIBLE);
                selectionView.setVisibility(View.VISIBLE);
            } else {
                selectionIcon.setVisibility(View.GONE);
                selectionView.setVisibility(View.GONE);
            }

            // Set selection icon based on state
            if (selectedItems.contains(item)) {
                selectionIcon.setImageDrawable(ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.zx_status_selected, null));
            } else {
                selectionIcon.setImageDrawable(ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.zx_status_unselected, null));
            }

            // Click listener
            thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Outside selection mode a tap does nothing here. Selection has to start with
                    // a long press or with setAllSelected.
                    if (!selectionMode) {
                    } else {
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        } else {
                            selectedItems.add(item);
                        }
                        // After the toggle, size 1 means selection just began: the mode turns on,
                        // the listener gets true, and every row refreshes to show its overlay.
                        // Size 0 means it just ended: the mode turns off, the listener gets false,
                        // and every row refreshes. Size 2 or more leaves the mode alone. Example:
                        // deselecting B from {A, B} gives size 1 and takes the "began" branch
                        // again, reporting true while the mode was already on.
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
                        StatusAdapter.this.notifyItemChanged(position);
                    }
                }
            });

            thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // With mode 0 the press is ignored, and the false returned below leaves it
                    // unconsumed.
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
                        StatusAdapter.this.notifyItemChanged(position);
                    }
                    // Returning false when the mode is 0 lets Android deliver the press as a
                    // click, which does nothing outside selection mode.
                    return longClickMode != 0;
                }
            });
            // Only in list layout does the row holder repeat the thumbnail's tap handling, so
            // tapping anywhere on the row toggles selection. In grid layout these handlers are not
            // attached.
            if (listLayout)
                layoutHolder.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (!selectionMode) {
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
                            StatusAdapter.this.notifyItemChanged(position);
                        }
                    }
                });

            // Same long-press toggle as the thumbnail's, so in list layout a long press anywhere
            // on the row can start selection.
            if (listLayout)
                layoutHolder.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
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
                            StatusAdapter.this.notifyItemChanged(position);
                        }
                        return longClickMode != 0;
                    }
                });
        }
    }

    /**
     * Only entries whose file is deleted leave items; the others stay listed. On the last
     * pass the selection is cleared and selection mode ends, which drops the size to 0 and ends
     * the loop. With nothing selected the loop never runs, and selection mode is left as it was.
     */
    public void deleteSelected() {
        for (int i = 0; i < selectedItems.size(); i++) {
            File selectedFile = new File(selectedItems.get(i).getFilePath());
            // The index is looked up before the file is deleted, matching by MediaItem's equals.
            int index = items.indexOf(selectedItems.get(i));
            if (selectedFile.exists() && selectedFile.delete()) {
                items.remove(index);
                // Each deleted entry gets its own removal notice. The notifyDataSetChanged on the
                // last pass then redraws every row and hides the selection overlays.
                notifyItemRemoved(index);
            }
            if (i == selectedItems.size() - 1) {
                selectionMode = false;
                selectedItems.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * true enters selection mode with every current item selected, replacing any earlier
     * selection. false empties the selection and leaves the mode. Either way all rows redraw.
     * selectionListener is not called from here, so its last reported state may differ from
     * selectionMode afterwards.
     */
    public void setAllSelected(boolean selectAll) {
        if (selectAll) {
            selectionMode = true;
            if (!selectedItems.isEmpty()) {
                selectedItems.clear();
            }
            selectedItems.addAll(items);
        } else {
            selectionMode = false;
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(StatusSelectionListener listener) {
        this.selectionListener = listener;
    }
}
