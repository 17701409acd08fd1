// Stand-in for the OpenInstall SDK (not served by any registry), an install attribution service.
// It answers plainly with no network; see README "Stand-ins".
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
	void onInstallFinish(AppData appData, Error error);
}
