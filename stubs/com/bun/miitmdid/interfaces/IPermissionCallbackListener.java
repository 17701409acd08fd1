// Stand-in for the MSA OAID SDK (not served by any registry), a device identifier service. Holds
// only the members this project calls; see README "Stand-ins".
package com.bun.miitmdid.interfaces;

import java.util.List;

public interface IPermissionCallbackListener {
	void onGranted(String[] grPermission);

	void onDenied(List<String> dePermissions);

	void onAskAgain(List<String> asPermissions);
}
