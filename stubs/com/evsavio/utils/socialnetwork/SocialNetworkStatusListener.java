// Stand-in for the maker's com.evsavio.utils.socialnetwork.SocialNetworkStatusListener: session callbacks of the sign-in and social services.
package com.evsavio.utils.socialnetwork;

/**
 * Hears sessions of Amazon, Facebook, Google+ and Twitter opening and closing.
 */
public interface SocialNetworkStatusListener {

	void onAmazonSessionClosed();

	void onAmazonSessionOpened();

	void onFacebookSessionClosed();

	void onFacebookSessionOpened();

	void onGooglePlusSessionClosed();

	void onGooglePlusSessionOpened();

	void onTwitterSessionClosed();

	void onTwitterSessionOpened();
}
