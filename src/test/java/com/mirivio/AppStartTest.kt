/*
 * Starts the app under Robolectric from the manifest's launch intent and checks that the React
 * context appears only once MainActivity starts, is attached to that activity, and resolves every
 * registered native module by name.
 */
package com.mirivio

import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun appStartsFromTheManifestAndPackageListCreatesEveryModule() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    assertNull(app.reactHost.currentReactContext)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()

    val context = app.reactHost.currentReactContext as ReactApplicationContext
    assertEquals(activity, context.currentActivity)
    for (name in MODULES) {
      // Each name must resolve to a module whose getName returns the same string; a missing module
      // fails at the !! before the assertion.
      assertEquals(name, context.getNativeModule(name)!!.name)
    }
  }

  private companion object {
    /**
     * The same eleven names, in the same order, as PackageList.getPackages.
     */
    val MODULES = listOf(
      "MiriVioRuntime", "GuideAdAttribution", "GuideOpenInstall", "GuideOnePass", "GuidePush",
      "GuideOaid", "GuideMeiqia", "GuideSystemControls", "GuideScreenshotObserver",
      "GuideUmengShare", "GuideRedBookShare",
    )
  }
}
