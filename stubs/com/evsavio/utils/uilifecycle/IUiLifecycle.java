// Stand-in for the maker's com.evsavio.utils.uilifecycle.IUiLifecycle: the activity lifecycle callbacks a helper object receives.
package com.evsavio.utils.uilifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * An object that follows its activity's lifecycle.
 */
public interface IUiLifecycle {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onCreate(Bundle savedInstanceState);

	void onDestroy();

	void onPause();

	void onResume();

	void onSaveInstanceState(Bundle outState);

	void onStart();

	void onStop();
}
