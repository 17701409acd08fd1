/*
 * Supplies the React host with the app's native packages: getPackages hands back eleven package
 * objects, built anew on each call, in the order listed.
 */
package com.facebook.react;

import android.app.Application;

import com.mirivio.adattribution.GuideAdAttributionPackage;
import com.mirivio.meiqia.GuideMeiqiaPackage;
import com.mirivio.oaid.GuideOaidPackage;
import com.mirivio.onepass.GuideOnePassPackage;
import com.mirivio.openinstall.GuideOpenInstallPackage;
import com.mirivio.push.GuidePushPackage;
import com.mirivio.redbookshare.GuideRedBookSharePackage;
import com.mirivio.runtime.MiriVioRuntimePackage;
import com.mirivio.screenshot.GuideScreenshotObserverPackage;
import com.mirivio.systemcontrols.GuideSystemControlsPackage;
import com.mirivio.umengshare.GuideUmengSharePackage;

import java.util.ArrayList;
import java.util.Arrays;

/** The app's native packages, as React Native's build generates this list from its configuration. */
public class PackageList {
	/**
	 * The application argument is neither stored nor used; none of the packages below is given it.
	 */
	public PackageList(Application application) {
	}

	public ArrayList<ReactPackage> getPackages() {
		// The list and every package in it are new on each call, so a caller may change the
		// returned list without affecting what later calls return.
		return new ArrayList<>(Arrays.<ReactPackage>asList(
				new MiriVioRuntimePackage(),
				new GuideAdAttributionPackage(),
				new GuideOpenInstallPackage(),
				new GuideOnePassPackage(),
				new GuidePushPackage(),
				new GuideOaidPackage(),
				new GuideMeiqiaPackage(),
				new GuideSystemControlsPackage(),
				new GuideScreenshotObserverPackage(),
				new GuideUmengSharePackage(),
				new GuideRedBookSharePackage()));
	}
}
