// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import android.content.Intent;

public interface ActivityEventListener {
	void onNewIntent(Intent intent);
}
