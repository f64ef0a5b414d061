/*
 * Shows the files of one folder, named by intent, as a three-column selectable grid or, for audio,
 * a one-column list, and lets the user delete the selected ones. onCreate requests a banner, then
 * reads the extras, builds the views and runs the first refreshFiles, in that order, because each
 * step reads fields the step before it sets. refreshFiles reads the folder in the background
 * through loadFiles and refills the one files list that the adapter shows. Selection changes from
 * the adapter and the select-all label show or hide the delete button, and the deletion itself is
 * handed to the adapter.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import hd.video.downloader.freevideodownloader.AbstractClass.RootClass.AsyncTaskBase;
import hd.video.downloader.freevideodownloader.AdsGoogle.AdsLoader;
import hd.video.downloader.freevideodownloader.AdsGoogle.settings.AdsSettings;
import hd.video.downloader.freevideodownloader.DownloaderUtility.ActivityUtils;
import hd.video.downloader.freevideodownloader.data.model.MediaItem;
import hd.video.downloader.freevideodownloader.adapters.StatusAdapter;
import hd.video.downloader.freevideodownloader.adapters.HorizontalStatusAdapter;
import hd.video.downloader.freevideodownloader.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CleanerActivityDownload extends BaseActivity {
    private TextView deleteFab;
    private TextView errorText;
    /**
     * The adapter gets this exact instance, and refreshFiles clears and refills it in place, so
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<MediaItem> files = new ArrayList<>();
    /**
     * Empty only until readIntentExtras replaces it with the "what" extra, which loadFiles lists
     * and the adapter also receives.
     */
    private String folderPath = "";
    private boolean isAudio = false;
    /**
     * Set in onCreate before setupViews, which passes it to the adapter and both layout managers,
     * and before refreshFiles, which reads resources through it.
     */
    private CleanerActivityDownload activity;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private StatusAdapter adapter;
    private TextView titleText;
    private String title = "";
    private TextView selectAllText;
    private Toolbar toolbar;
    /**
     * Flipped on each tap of the select-all label and passed to adapter.setAllSelected; selections
     * made item by item do not change it.
     */
    private boolean allSelected = false;
    private AdsLoader adManager;
    private int longClickMode = 1;
    /**
     * Created in onCreate before loadBannerAd, which reads the ad network choice and the banner
     * unit ids from it.
     */
    private AdsSettings adSettings;

    /**
     * Must run before setupViews and loadFiles, which read these fields; when "isaudio" is absent
     * the flag is false and the grid layout is used.
     */
    private void readIntentExtras() {
        folderPath =  getIntent().getStringExtra("what");
        title =  getIntent().getStringExtra("title");
        isAudio =  getIntent().getBooleanExtra("isaudio",false);
    }
    /**
     * Runs as the background step of refreshFiles and returns the files in a new list, so the
     * shown list changes only on the main thread. A missing folder, an unreadable one (listFiles
     * returns null) or an empty one gives an empty list.
     */
    private ArrayList<MediaItem> loadFiles() {
        ArrayList<MediaItem> found = new ArrayList<>();
        File file = new File(folderPath);
        if (file.exists()) {
            File[] allFiles = file.listFiles();
            if (allFiles != null && allFiles.length > 0) {
                // Newest files first
                Arrays.sort(allFiles, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        // Example: times 200 and 100 give -1, so the file modified at 200 comes
                        // first; equal times give 0, and Arrays.sort keeps such files in their
                        // listed order because the object sort is stable.
                        if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        }
                        return file1.lastModified() < file2.lastModified() ? 1 : 0;
                    }
                });
                for (File currentFile : allFiles) {
                    // Subfolders are skipped, not walked, and any path containing ".nomedia" is
                    // left out, so only plain files directly in this folder appear.
                    if (!currentFile.isDirectory()) {
                        if(!currentFile.getAbsolutePath().contains(".nomedia")) {
                            MediaItem mediaItem = new MediaItem(HorizontalStatusAdapter.viewType);
                            mediaItem.setPath(currentFile.getAbsolutePath());
                            // Position is the index in the filtered list, not in allFiles: if the
                            // second entry is a directory, the third file gets position 1.
                            mediaItem.setPosition(found.size());
                            found.add(mediaItem);
                        }
                    }
                }
            }
        }
        return found;
    }
    /**
     * Creates the adapter over the shared files list and wires the listeners that later drive
     * refresh, selection and deletion, so title, folderPath, isAudio and activity must already be
     * set.
     */
    private void setupViews() {
        toolbar = findViewById(hd.video.downloader.freevideodownloader.R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(androidx.core.content.ContextCompat.getDrawable(CleanerActivityDownload.this, hd.video.downloader.freevideodownloader.R.drawable.jc_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteFab=findViewById(hd.video.downloader.freevideodownloader.R.id.add_fab);
        errorText=findViewById(hd.video.downloader.freevideodownloader.R.id.txtError);
        titleText=findViewById(hd.video.downloader.freevideodownloader.R.id.txt_title);
        selectAllText=findViewById(hd.video.downloader.freevideodownloader.R.id.iv_selectall);
        titleText.setText(title);
        recyclerView=findViewById(hd.video.downloader.freevideodownloader.R.id.recyclerNewStatus);
        // The adapter receives the same list instance that refreshFiles refills, plus a layout
        // chosen by isAudio.
        adapter =new StatusAdapter(activity,files,longClickMode,folderPath,isAudio?hd.video.downloader.freevideodownloader.R.layout.list_item_audio:hd.video.downloader.freevideodownloader.R.layout.list_item_whats_app_status_horizontal,isAudio);
        recyclerView.setAdapter(adapter);
        // Images use three columns; the span lookup set below gives each item exactly one of them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        // Span count 1, vertical, not reversed, so audio shows one item per row.
        GridLayoutManager audioLayoutManager = new GridLayoutManager(activity, 1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(isAudio?audioLayoutManager:gridLayoutManager);
        // A true selection event shows the delete button and a false one hides it.
        adapter.setSelectionListener(new StatusAdapter.StatusSelectionListener() {
            @Override
            public void onSelectionChanged(boolean isSelected) {
                if(isSelected)
                    showFab();
                else
                    hideFab();
            }
        });

        deleteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden right after the adapter deletes, without waiting for the
                // adapter to send a selection event.
                deleteSelected();
                hideFab();
            }
        });
        swipeRefresh=findViewById(hd.video.downloader.freevideodownloader.R.id.swipeToRefreshStatus);
        // Every position takes one span, which is also the default; it is set on the grid manager
        // only, so the audio list is not affected.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Pulling down reloads the whole folder through refreshFiles, which turns the spinner off
        // again in onPostExecute.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFiles();
            }
        });
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap sets allSelected to true, shows the button and tells the
                // adapter to select all; the second tap clears both and hides the button.
                if(!allSelected) {
                    allSelected = true;
                    showFab();
                }
                else{
                    allSelected = false;
                    hideFab();
                }
                adapter.setAllSelected(allSelected);
            }
        });
    }

    /**
     * The container is cleared and hidden first and is shown only in onAdLoaded, so a pending or
     * failed request leaves no empty banner space.
     */
    private void loadAdmobBanner(final RelativeLayout adContainer) {
        if (adContainer.getChildCount() > 0) adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);

        AdView adView = new AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adSettings.getAdmobBannerId());
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                Log.e("Adbmobbanner closed", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adContainer.setVisibility(View.GONE);
                Log.e("Adbmobbanner failed", String.valueOf(error));
            }

            @Override
            public void onAdLoaded() {
                // Clearing before adding keeps the container to a single child, the freshly loaded
                // banner.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
                Log.e("onAdLoaded", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.e("opened", "onAdOpened");
            }
        });
    }

    /**
     * Does nothing when AdsLoader.adsEnabled is false or the network value matches neither case,
     * leaving the container as the layout set it.
     */
    private void loadBannerAd(RelativeLayout adContainer) {
        if(AdsLoader.adsEnabled) {
            // "0" selects AdMob, "1" selects Facebook
            switch (adSettings.getAdNetwork()){
                case "1":
                    loadFacebookBanner(adContainer);
                    break;
                case "0":
                    loadAdmobBanner(adContainer);
                    break;
            }
        }
    }

    /**
     * Follows the same hide-until-loaded pattern as loadAdmobBanner, using the Facebook unit id
     * and a banner 50 dp high.
     */
    private void loadFacebookBanner(final RelativeLayout adContainer) {
        if (adContainer.getChildCount() > 0) adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
        com.facebook.ads.AdView adView =
                new com.facebook.ads.AdView(CleanerActivityDownload.this, adSettings.getFacebookBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };
        // The listener is attached through the load config built from the view rather than set on
        // the view directly.
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
    }
    /**
     * onPreExecute empties the list and the grid and shows the spinner, doInBackground reads the
     * folder, and onPostExecute fills the list and shows either it or the empty message.
     * Swipe-to-refresh runs this as well.
     */
    @SuppressLint("StaticFieldLeak")
    private void refreshFiles() {
        new AsyncTaskBase() {
            @Override
            public Object doInBackground(Object[] params) {
                return loadFiles();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Clearing before the background read empties the grid at once;
                // notifyDataSetChanged makes the adapter drop the views of the removed items.
                files.clear();
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(true);
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // The cast holds because doInBackground returns the ArrayList built by loadFiles;
                // its items are appended to the list cleared in onPreExecute.
                files.addAll((ArrayList<MediaItem>) result);
                swipeRefresh.setRefreshing(false);
                // A non-empty result shows the grid with the select-all label; an empty one shows
                // the no-files message and hides the label but keeps its space.
                if (files != null && files.size() > 0) {
                    errorText.setVisibility(View.GONE);
                    selectAllText.setVisibility(View.VISIBLE);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                else {
                    errorText.setText(activity.getResources().getString(hd.video.downloader.freevideodownloader.R.string.nofilesavailable));
                    errorText.setVisibility(View.VISIBLE);
                    selectAllText.setVisibility(View.INVISIBLE);
                }
            }
        }.execute();
    }
    /**
     * Delegates to the adapter, which holds the selection state and the shared list.
     */
    public void deleteSelected() {
        adapter.deleteSelected();
    }
    public void hideFab(){
        deleteFab.setVisibility(View.GONE);
    }
    public void showFab(){
        deleteFab.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(hd.video.downloader.freevideodownloader.R.layout.frag_new_whatsapp_status);


        adManager = AdsLoader.getInstance(this, false);
        adSettings = new AdsSettings(getApplicationContext());

        // Assigned before setupViews and refreshFiles, both of which use this reference.
        activity =CleanerActivityDownload.this;
        final RelativeLayout adContainer = findViewById(hd.video.downloader.freevideodownloader.R.id.adView);
        // The banner depends only on adSettings, so it can be requested before the extras are
        // read.
        loadBannerAd(adContainer);


        // Extras, then views, then the first load: setupViews needs the extras and refreshFiles
        // needs the adapter and views.
        readIntentExtras();
        setupViews();
        refreshFiles();
    }
}
