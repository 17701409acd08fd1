/*
 * Hosts the React Native root component and passes each launch intent to the runtime module and
 * the ad attribution coordinator; new intents also go to the open-install coordinator. While the
 * activity is resumed, a main-looper handler checks heap use every two seconds and asks
 * MainApplication to send a memory-pressure event to JavaScript. onResume starts this loop and
 * onPause stops it. The last-warning timestamp is shared by the runnable and those callbacks, all
 * on the main thread.
 */
package com.mirivio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.mirivio.adattribution.GuideAdAttributionCoordinator
import com.mirivio.openinstall.GuideOpenInstallCoordinator
import com.mirivio.runtime.MiriVioRuntimeModule
import com.swmansion.rnscreens.fragment.restoration.RNScreensFragmentFactory
import com.zoontek.rnbootsplash.RNBootSplash
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {
  private val memoryHandler = Handler(Looper.getMainLooper())
  /**
   * Starts one cooldown in the past so the first check over the threshold can fire at once: at
   * uptime 0, 0 minus -15000 gives 15000, which meets the cooldown.
   */
  private var lastMemoryWarningAt = -MEMORY_WARNING_COOLDOWN_MS
  // Notifies JavaScript when heap use reaches 70% of the maximum, at most once per cooldown.
  private val memoryCheck = object : Runnable {
    override fun run() {
      val runtime = Runtime.getRuntime()
      val usedMemory = runtime.totalMemory() - runtime.freeMemory()
      val now = SystemClock.uptimeMillis()
      // Long integer math, multiplying before dividing: with a 512 MB max heap the threshold is
      // about 358 MB.
      if (usedMemory >= runtime.maxMemory() * 7 / 10 && now - lastMemoryWarningAt >= MEMORY_WARNING_COOLDOWN_MS) {
        // The timestamp moves only when an event was actually emitted. If React has no context
        // yet, the next 2-second tick tries again instead of waiting out the cooldown.
        if ((application as MainApplication).dispatchMemoryPressure()) {
          lastMemoryWarningAt = now
        }
      }
      // Reschedules itself on every run, so the loop ends only when onPause removes the callback.
      memoryHandler.postDelayed(this, MEMORY_CHECK_INTERVAL_MS)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Set before super.onCreate so that fragments restored from savedInstanceState are created
    // through this factory.
    supportFragmentManager.fragmentFactory = RNScreensFragmentFactory()
    RNBootSplash.init(this, R.style.BootTheme)
    // Recorded before super.onCreate starts the React delegate.
    MiriVioRuntimeModule.captureLauncherIntent(intent)
    super.onCreate(savedInstanceState)
    GuideAdAttributionCoordinator.handleIntent(intent)
  }

  override fun onNewIntent(intent: Intent) {
    MiriVioRuntimeModule.captureLauncherIntent(intent)
    super.onNewIntent(intent)
    // Makes later getIntent calls return this intent instead of the original launch intent.
    setIntent(intent)
    GuideAdAttributionCoordinator.handleIntent(intent)
    GuideOpenInstallCoordinator.handleWakeUp(intent)
  }

  override fun onResume() {
    super.onResume()
    // Removing first keeps a single pending check if onResume runs again without a matching
    // onPause.
    memoryHandler.removeCallbacks(memoryCheck)
    memoryHandler.postDelayed(memoryCheck, MEMORY_CHECK_INTERVAL_MS)
  }

  override fun onPause() {
    memoryHandler.removeCallbacks(memoryCheck)
    super.onPause()
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "MiriVioV4"

  /** Returns the instance of the [ReactActivityDelegate]. */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled))

  private companion object {
    const val MEMORY_CHECK_INTERVAL_MS = 2_000L
    const val MEMORY_WARNING_COOLDOWN_MS = 15_000L
  }
}
