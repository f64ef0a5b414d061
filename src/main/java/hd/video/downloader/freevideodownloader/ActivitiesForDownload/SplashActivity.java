/*
 * Runs the launch screen: it applies the saved night-mode choice, plays a logo zoom, text
 * slide-ins and a ripple, and meanwhile reads ad unit ids from the Firebase Realtime Database
 * under "Ad ID" into AdsSettings. Every route ends in openNextScreen: 500 ms after the read
 * returns data, returns nothing or is cancelled, or 2000 ms after start when there is no network.
 * openNextScreen does nothing once the activity is finishing, and launchHome opens the home screen
 * and finishes this one. A granted result for permission request 1 also calls launchHome.
 */
package hd.video.downloader.freevideodownloader.ActivitiesForDownload;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.skyfishjy.library.RippleBackground;

import hd.video.downloader.freevideodownloader.R;
import hd.video.downloader.freevideodownloader.AdsGoogle.settings.AdsSettings;
import hd.video.downloader.freevideodownloader.helper.startup.ActivityHelper;
import hd.video.downloader.freevideodownloader.model.StatusItem;
import hd.video.downloader.freevideodownloader.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
	SplashActivity activity;
	RippleBackground rippleBackground;
	TextView headerText;
	TextView subText;
	ImageView logoImage;
	AdsSettings adSettings;
	/**
	 * Root of the database; taken in onCreate before fetchAdIds reads the "Ad ID" child from it.
	 */
	com.google.firebase.database.DatabaseReference databaseRef;
	com.google.firebase.database.DatabaseReference adIdRef;
	/**
	 * Filled in child order by fetchAdIds; the StatusItem constants are then used as indexes into
	 * it.
	 */
	List<StatusItem> statusItems =new ArrayList<StatusItem>();
	/**
	 * Reuses the header's holders, so the sub text follows the same path: up from 300 px below its
	 * place and from transparent to opaque, over 500 ms.
	 */
	private void slideInSubText(PropertyValuesHolder translateHolder, PropertyValuesHolder alphaHolder) {
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(subText, translateHolder, alphaHolder);
		animator.setDuration(500L);
		subText.setVisibility(View.VISIBLE);
		animator.start();
	}

	private void fetchAdIds() {
		// A single-value read: the listener fires once and is not kept for later changes in the
		// database.
		adIdRef = databaseRef.child("Ad ID");
		adIdRef.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				if(dataSnapshot.exists()) {
					// Firebase gives children in key order, and each value is kept as its string
					// form, so a child's list index is its position among the children.
					for (DataSnapshot ds : dataSnapshot.getChildren()) {
						Log.e("SplashActivity", "mDataSnapshot: " + ds.getValue());
						StatusItem adIdItem = new StatusItem();
						adIdItem.setValue(String.valueOf(ds.getValue()));
						statusItems.add(adIdItem);
					}
					// Each constant picks a list position, and that value is saved in AdsSettings
					// under the same constant.
					adSettings.setAdId(StatusItem.FIRST_AD_ID,statusItems.get(StatusItem.FIRST_AD_ID).getValue());
					adSettings.setAdId(StatusItem.SECOND_AD_ID,statusItems.get(StatusItem.SECOND_AD_ID).getValue());
					adSettings.setAdId(StatusItem.THIRD_AD_ID,statusItems.get(StatusItem.THIRD_AD_ID).getValue());
					adSettings.setAdId(StatusItem.FOURTH_AD_ID,statusItems.get(StatusItem.FOURTH_AD_ID).getValue());
					adSettings.setAdId(StatusItem.FIFTH_AD_ID,statusItems.get(StatusItem.FIFTH_AD_ID).getValue());
					adSettings.setAdId(StatusItem.SIXTH_AD_ID,statusItems.get(StatusItem.SIXTH_AD_ID).getValue());
					adSettings.setAdId(StatusItem.SEVENTH_AD_ID,statusItems.get(StatusItem.SEVENTH_AD_ID).getValue());
					adSettings.setAdId(StatusItem.EIGHTH_AD_ID,statusItems.get(StatusItem.EIGHTH_AD_ID).getValue());
					Log.e("SplashActivity", "onDataChange: "+statusItems.get(StatusItem.SEVENTH_AD_ID).getValue());

					// All three outcomes of the read wait the same 500 ms before moving on.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							openNextScreen();
						}
					}, 500);
				}
				else{
					Log.e("SplashActivity", "onDataChange: Success but no data");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							openNextScreen();
						}
					}, 500);
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Log.e("SplashActivity", "onCancelled: " + databaseError.getMessage());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						openNextScreen();
					}
				}, 500);
			}
		});
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// No active network (null) and a network that is not connected both count as offline.
		return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
	}
	/**
	 * Timeline with delay = 10: the zoom starts at once, onLogoAnimationEnd runs at 20 ms, the
	 * text animation at 520 ms, and the sub text 200 ms after that, at 720 ms.
	 */
	private void animateLogo(int delay) {

		logoImage = findViewById(R.id.imgBorderLogo);
		Animation animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anizoom_in);
		logoImage.startAnimation(animZoomIn);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				onLogoAnimationEnd();
			}
		}, delay + 10);

	}
	private void animateText() {

		PropertyValuesHolder valuesHolderAlpha;

		// The header starts 300 px below its laid-out place and fully transparent, and ends in
		// place and opaque.
		PropertyValuesHolder valuesHolderTranslate = PropertyValuesHolder.ofFloat("translationY", 300.0f, 0.0f);

		valuesHolderAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(headerText, valuesHolderTranslate, valuesHolderAlpha);
		animator.setDuration(500L);
		headerText.setVisibility(View.VISIBLE);
		animator.start();
		// The sub text starts 200 ms after the header, while the header's 500 ms slide is still
		// running.
		new Handler().postDelayed(() -> slideInSubText(valuesHolderTranslate,valuesHolderAlpha), 200L);
	}
	public void onLogoAnimationEnd() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				onTextAnimationStart();
			}
		}, 500L);
	}

	public void onTextAnimationStart() {
		animateText();
	}
	void hideSystemUi() {
		// Sets only the fullscreen flag, which hides the status bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	public void openNextScreen() {
		// Several delayed callbacks lead here; the isFinishing check stops one that fires after
		// launchHome or a back press has finished the activity from opening the home screen again.
		if (!isFinishing()) {
			launchHome();
		}
	}
	void launchHome() {
		Intent intent = new Intent(SplashActivity.this, ActivityHomeDownloaderHome.class);
		startActivity(intent);
		overridePendingTransition(R.anim.animstart_fullscreen, R.anim.adnimtooltip_enter);
		finish();
	}

	/**
	 * After finishing, the pending delayed callbacks find isFinishing true, so back leaves the
	 * splash without opening the home screen.
	 */
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity =SplashActivity.this;
		ThemeHelper.apply(this);
		// Firebase is initialised before the database reference is taken two lines below.
		com.google.firebase.FirebaseApp.initializeApp(this);
		adSettings = new AdsSettings(getApplicationContext());
		databaseRef = FirebaseDatabase.getInstance().getReference();
		// Offline, no read is made and the screen waits 2000 ms (500 * 4), so the splash animation
		// still plays through.
		if (isNetworkAvailable()) {
			fetchAdIds();
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					openNextScreen();
				}
			}, 500 * 4);
		}
		// The four entries of dark_mode_values map in order to follow-system, off, on and
		// battery-based night mode; a stored value matching none of them leaves the night mode as
		// it was.
		SharedPreferences sharedPref = getSharedPreferences("ThemeHolder", MODE_PRIVATE);
		String[] darkModeValues = getResources().getStringArray(R.array.dark_mode_values);
		String darkMode = sharedPref.getString(getString(R.string.dark_mode), getString(R.string.dark_mode_def_value));
		if (darkMode != null) {
			if (darkMode.equalsIgnoreCase(darkModeValues[0])) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
			} else if (darkMode.equalsIgnoreCase(darkModeValues[1])) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			} else if (darkMode.equalsIgnoreCase(darkModeValues[2])) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			} else if (darkMode.equalsIgnoreCase(darkModeValues[3])) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
			}
		}
		setContentView(R.layout.ac_splash);
		new ActivityHelper(activity);
		subText = findViewById(R.id.txtSubSplash);
		headerText = findViewById(R.id.txtHeaderSplash);
		hideSystemUi();
		// With a base of 10 this produces the timeline described at animateLogo.
		animateLogo(10);
		rippleBackground = findViewById(R.id.content);
		rippleBackground.startRippleAnimation();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant of the first permission in request code 1 calls launchHome; a denial or
		// another code leaves the splash to its timers.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
			switch (requestCode) {
				case 1:
					launchHome();
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ThemeHelper.apply runs here as well as in onCreate, so it is applied again on every
		// return to this screen.
		activity = this;
		ThemeHelper.apply(this);
	}
}
