// Stand-in for the Umeng share SDK (not served by any registry): WeChat's callback activity. Holds
// only the members this project calls; see README "Stand-ins".
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** WeChat opens this with a share or sign-in answer; with no WeChat client here it just closes. */
public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
