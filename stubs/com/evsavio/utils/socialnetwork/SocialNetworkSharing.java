// Stand-in for the maker's com.evsavio.utils.socialnetwork.SocialNetworkSharing (Facebook and Twitter SDK sessions and posts): connected state per network kept in app-private preferences, answers through the status listener at once; no network.
package com.evsavio.utils.socialnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Logs in to and posts on Facebook or Twitter. Every session change is reported to the status
 * listener.
 */
public class SocialNetworkSharing {

	public static final int FACEBOOK = 0;
	public static final int TWITTER = 1;

	private static final String logTag = "[COLD-UTL-SocialNetworkSharing]";
	private static final String PREFS_NAME = "social_network_sessions";

	private final SharedPreferences prefs;
	private SocialNetworkStatusListener listener;

	public SocialNetworkSharing(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setSocialNetworkStatusListener(SocialNetworkStatusListener listener) {
		this.listener = listener;
	}

	public boolean isFacebookConnected() {
		return isConnected(FACEBOOK);
	}

	public boolean isTwitterConnected() {
		return isConnected(TWITTER);
	}

	private boolean isConnected(int network) {
		return prefs.getBoolean("connected_" + network, false);
	}

	public void login(int network) {
		prefs.edit().putBoolean("connected_" + network, true).commit();
		report(network, true);
	}

	/**
	 * Posts the message when the network is connected; otherwise nothing is posted and the
	 * listener hears that the session is closed.
	 */
	public boolean post(int network, String message) {
		if (!isConnected(network)) {
			report(network, false);
			return false;
		}
		Log.i(logTag, "post(" + network + "): " + message);
		return true;
	}

	private void report(int network, boolean open) {
		if (listener == null) {
			return;
		}
		if (network == FACEBOOK) {
			if (open) {
				listener.onFacebookSessionOpened();
			} else {
				listener.onFacebookSessionClosed();
			}
		} else if (open) {
			listener.onTwitterSessionOpened();
		} else {
			listener.onTwitterSessionClosed();
		}
	}
}
