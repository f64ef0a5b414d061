/*
 * Opens one file of a folder full screen. It lists the folder's files newest first, leaving out
 * subfolders and anything named .nomedia, so that "pos" indexes the same list the download folder
 * shows. Glide draws the file into a bare ImageView. For a video, a tap hands the whole path list
 * and the index to the player.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import hd.video.downloader.freevideodownloader.BaseActivity;
import hd.video.downloader.freevideodownloader.adapters.HorizontalStatusAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the file at "pos" of folder "what", listed as the download folder lists it. A tap on a
 * video plays the folder's list from that file.
 */
public class ActivityFullScreenWhatsStatus extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pos = getIntent().getIntExtra("pos", 0);
        File[] listed = new File(getIntent().getStringExtra("what"))
                .listFiles(file -> file.isFile() && !file.getAbsolutePath().contains(".nomedia"));
        // Newest first: a file modified at time+2000 comes before one at time+1000, so both
        // screens agree on which file a given "pos" means.
        Arrays.sort(listed, Comparator.comparingLong(File::lastModified).reversed());
        ArrayList<String> paths = new ArrayList<>();
        for (File file : listed) {
            paths.add(file.getAbsolutePath());
        }
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        Glide.with(this).load(new File(paths.get(pos))).into(imageView);
        // Only videos get a listener. The list sent still holds every file of the folder, and pos
        // points at the tapped one.
        if (HorizontalStatusAdapter.isVideoFile(paths.get(pos))) {
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(ActivityFullScreenWhatsStatus.this, MyVideoPlayerActivity.class);
                intent.putExtra("videoPath", paths);
                intent.putExtra("item", pos);
                startActivity(intent);
            });
        }
    }
}
