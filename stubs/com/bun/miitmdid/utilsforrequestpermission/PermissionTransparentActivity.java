// Stand-in for the MSA OAID SDK (not served by any registry), a device identifier service: its
// permission page. See README "Stand-ins".
package com.bun.miitmdid.utilsforrequestpermission;

import android.app.Activity;

import com.bun.miitmdid.core.MdidSdkHelper;

public class PermissionTransparentActivity extends Activity {
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MdidSdkHelper.onPermissionPageClosed();
	}
}
