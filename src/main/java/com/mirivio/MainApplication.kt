/*
 * Builds the shared React host lazily and runs startup for the whole app in a fixed order: startup
 * mark, crash-recovery setup, open-install pre-initialization, update request headers, then React
 * Native loading and Expo lifecycle dispatch. The separate crash-recovery process also creates
 * this class, but it returns right after super.onCreate. MainActivity calls
 * dispatchMemoryPressure, which reaches JavaScript through whatever React context the host
 * currently holds.
 */
package com.mirivio

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.mirivio.openinstall.GuideOpenInstallCoordinator
import com.mirivio.runtime.MiriVioRuntimeModule
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory
import expo.modules.updates.UpdatesController
import java.io.File

class MainApplication : Application(), ReactApplication {

  /**
   * Built on first access rather than when the application is constructed.
   */
  override val reactHost: ReactHost by lazy {
    ExpoReactHostFactory.getDefaultReactHost(
      context = applicationContext,
      packageList = PackageList(this).packages)
  }

  override fun onCreate() {
    MiriVioRuntimeModule.markStartup()
    super.onCreate()
    if (isCrashRecoveryProcess()) {
      // The crash recovery screen runs in its own process; the rest of the startup is skipped there.
      return
    }
    configureCrashRecovery()
    GuideOpenInstallCoordinator.preInitialize(this)
    // Applied before loadReactNative. The channel name comes from a string resource.
    UpdatesController.overrideConfiguration(
      this,
      mapOf(
        "requestHeaders" to
          mapOf(
            "expo-app-id" to "YOUR_EXPO_APP_ID",
            "expo-channel-name" to getString(R.string.guide_app_environment),
          ),
      ),
    )
    loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }

  fun dispatchMemoryPressure(): Boolean {
    // Returns false while no React context exists. This leaves MainActivity's cooldown unchanged,
    // so the check retries.
    val context = reactHost.currentReactContext ?: return false
    // Sent with no payload, so listeners receive only the event name.
    context.emitDeviceEvent("guideMemoryPressure", null)
    return true
  }

  private fun configureCrashRecovery() {
    CaocConfig.Builder.create()
      .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
      .enabled(true)
      .showErrorDetails(false)
      .showRestartButton(true)
      .logErrorOnRestart(true)
      .trackActivities(true)
      .minTimeBetweenCrashesMs(2_000)
      .restartActivity(MainActivity::class.java)
      .errorActivity(ErrorActivity::class.java)
      .apply()
  }

  /**
   * Android P and later expose the process name directly. Older versions read /proc/self/cmdline,
   * where the name is padded with NULs, so trailing NULs are trimmed. A read failure gives an
   * empty string, which is treated as the main process.
   */
  private fun isCrashRecoveryProcess() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Application.getProcessName().endsWith(":error_activity")
    } else {
      runCatching { File("/proc/self/cmdline").readText().trimEnd('\u0000') }
        .getOrDefault("")
        .endsWith(":error_activity")
    }
}
