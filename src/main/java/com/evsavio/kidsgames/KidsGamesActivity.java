/*
 * Abstract AndEngine game activity that owns a CloudState and a list of IUiLifecycle observers. It
 * forwards each Android lifecycle callback and each activity result to those observers after the
 * superclass has handled it. onCreate sets the order: the cloud state and the observer list are
 * created before super.onCreate, the cloud joins the list only after the first onCreate pass, and
 * immersive mode is applied once the content view is found. The screen-size helpers and immersive
 * mode branch on API level, and subclasses supply the screens and the sharing, award and
 * social-login UI.
 */
package com.evsavio.kidsgames;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.evsavio.utils.socialnetwork.SocialNetworkStatusListener;
import com.evsavio.utils.uilifecycle.IUiLifecycle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.ui.activity.BaseGameActivity;

public abstract class KidsGamesActivity extends BaseGameActivity implements CloudSessionListener {

	/**
	 * Observers that receive every forwarded callback, in insertion order. It stays null until
	 * initLifecycles runs in onCreate, so calling addLifecycle before then throws a
	 * NullPointerException.
	 */
	private List<IUiLifecycle> lifecycles;

	private CloudState cloud;

	private SystemUiController systemUi;

	// responsible to hold the gui view
	View contentView;

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the activity.
	 */
	private Handler handler = new Handler();

	private static String logTag = "[COLD-KID-KidsGamesActivity]";
	private static boolean debugEnabled = false;

	public abstract GameScene getCurrentScreen();

	public abstract boolean isTablet();

	public abstract void showAbout();

	public abstract void shareOnFacebook();

	public abstract void shareOnTwitter();

	public abstract void showAwards();

	public abstract void showMoreApps();

    public abstract void loginFacebook(SocialNetworkStatusListener listener);

    public abstract void loginTwitter(SocialNetworkStatusListener listener);

	@Override
	public void onCloudStateLoaded(CloudState cloud) {
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void addLifecycle(IUiLifecycle lifecycle) {
		// Duplicates, judged by equals, are ignored, so an observer never gets the same callback
		// twice.
		if (!lifecycles.contains(lifecycle)) {
			lifecycles.add(lifecycle);
		}
	}

	/**
	 * API 19 and up uses getRealScreenSize; older versions use PieceAnimator.getScreenSize. The result
	 * is returned unchecked, and callers such as SingleAtlasRegion read its x directly.
	 */
	public Point getScreenSize() {
		 Point screenSize = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			screenSize = PieceAnimator.getRealScreenSize(this);
		} else {
			screenSize = PieceAnimator.getScreenSize(this);
		}
		return screenSize;
	}

	/**
	 * Uses the same API-level choice as getScreenSize and returns 0 when no size is available; a
	 * 1280x720 screen gives 1280.
	 */
	public float getLongestSide() {
		float longestSide = 0;
		Point screenSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			screenSize = PieceAnimator.getRealScreenSize(this);
		} else {
			screenSize = PieceAnimator.getScreenSize(this);
		}
		if (screenSize != null) {
			longestSide = Math.max(screenSize.x, screenSize.y);
		}
		return longestSide;
	}

	/**
	 * Get the shortest side of the screen
	 * 
	 * @return the shortest side length
	 */
	public float getShortestSide() {
		float shortestSide = 0;
		Point screenSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			screenSize = PieceAnimator.getRealScreenSize(this);
		} else {
			screenSize = PieceAnimator.getScreenSize(this);
		}
		if (screenSize != null) {
			// A 1280x720 screen gives 720; the result stays 0 if the size lookup returned null.
			shortestSide = Math.min(screenSize.x, screenSize.y);
		}
		return shortestSide;
	}

	public Handler getHandler() {
		return handler;
	}

	public CloudState getKidsGamesCloud() {
		if (debugEnabled) {
			Log.d(logTag, "getKidsGamesCloud()");
		}
		return cloud;
	}

	/**
	 * On API 19 and up, requests sticky immersive mode, which hides both bars and lays content out
	 * beneath them. On API 11 to 18, it only dims the bars, sets the window fullscreen flag and
	 * installs a VisibilityListener; below API 11, only the fullscreen flag is set. It
	 * dereferences contentView, and on API 11 to 18 also systemUi, so it must not run before
	 * onCreate has set them.
	 */
	@SuppressLint("NewApi")
	public void applyImmersiveMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			contentView
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The listener is installed only once, so the repeated calls made on each focus gain
			// keep the existing one.
			if (systemUi.getVisibilityListener() == null) {
				systemUi.setVisibilityListener(new VisibilityListener(this));
			}
		} else {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public abstract boolean isMenuBarRightAligned();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onActivityResult(requestCode, resultCode, data);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (debugEnabled) {
			Log.d(logTag, "onCreate()");
		}
		// The cloud state and the observer list are created before super.onCreate runs, while the
		// cloud's own onCreate waits until the superclass is done.
		cloud = new CloudState(this);
		cloud.setSessionListener(this);
		initLifecycles();
		super.onCreate(savedInstanceState);
		cloud.onCreate(savedInstanceState);

		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onCreate(savedInstanceState);
		}

		// The cloud is added only after the loop above, because cloud.onCreate was already called
		// directly; from here on it receives every later callback along with the other observers.
		addLifecycle(cloud);
		// Both contentView and systemUi must be set before applyImmersiveMode, which dereferences
		// them.
		contentView = this.findViewById(android.R.id.content);
		systemUi = new SystemUiController(contentView);
		applyImmersiveMode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The engine is stopped only if it is running, and onResume restarts it only if it is
		// stopped, so repeated pause or resume calls do not toggle it twice.
		if (mEngine != null && mEngine.isRunning()) {
			mEngine.stop();
		}

		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mEngine != null && !mEngine.isRunning()) {
			mEngine.start();
		}

		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onStart() {
		if (debugEnabled) {
			Log.d(logTag, "onStart()");
		}
		super.onStart();

		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onStart();
		}
	}

	@Override
	protected void onStop() {
		if (debugEnabled) {
			Log.d(logTag, "onStop()");
		}
		super.onStop();
		for (IUiLifecycle iUiLifecycle : lifecycles) {
			iUiLifecycle.onStop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (debugEnabled) {
			Log.d(logTag, "onWindowFocusChanged(" + hasFocus +")");
		}
		super.onWindowFocusChanged(hasFocus);
		// Immersive flags are reapplied on every focus gain; losing focus changes nothing.
		if (hasFocus) {
			applyImmersiveMode();
		}
	}

	/**
	 * Sign-in and sign-out only delegate to the cloud state, which is null until onCreate has run.
	 */
	public void signIn() {
		if (debugEnabled) {
			Log.d(logTag, "signinOnGooglePlus()");
		}
		cloud.signIn();
	}

	public void signOut() {
		if (debugEnabled) {
			Log.d(logTag, "signoutOnGooglePlus()");
		}
		cloud.signOut();
	}

	/**
	 * Called from onCreate before super.onCreate; it creates the list only when none exists, so a
	 * second call keeps observers already registered.
	 */
	protected void initLifecycles() {
		if (debugEnabled) {
			Log.d(logTag, "onPreCreate()");
		}
		if (lifecycles == null) {
			lifecycles = new ArrayList<IUiLifecycle>();
		}
	}
}
