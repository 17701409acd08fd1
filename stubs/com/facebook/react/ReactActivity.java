// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

/**
 * Extends FragmentActivity, whereas React Native's ReactActivity extends AppCompatActivity.
 */
public abstract class ReactActivity extends FragmentActivity implements PermissionAwareActivity {
	private final ReactActivityDelegate mDelegate;

	protected ReactActivity() {
		mDelegate = createReactActivityDelegate();
	}

	protected @Nullable String getMainComponentName() {
		return null;
	}

	protected ReactActivityDelegate createReactActivityDelegate() {
		return new ReactActivityDelegate(this, getMainComponentName());
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDelegate.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mDelegate.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mDelegate.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDelegate.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mDelegate.onNewIntent(intent);
	}

	@Override
	public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
		mDelegate.requestPermissions(permissions, requestCode, listener);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
