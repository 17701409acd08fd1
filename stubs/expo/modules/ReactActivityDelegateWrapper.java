// Stand-in for Expo (expo-modules-core, expo-updates), whose Android side needs the React Native
// runtime. Holds only the members this project calls; see README "Stand-ins".
package expo.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

/** Hands every call on to the wrapped delegate. */
public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
	private final ReactActivityDelegate mDelegate;

	public ReactActivityDelegateWrapper(Activity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
		super(activity, null);
		mDelegate = delegate;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		mDelegate.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		mDelegate.onResume();
	}

	@Override
	public void onPause() {
		mDelegate.onPause();
	}

	@Override
	public void onDestroy() {
		mDelegate.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		mDelegate.onNewIntent(intent);
	}

	@Override
	public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
		mDelegate.requestPermissions(permissions, requestCode, listener);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
