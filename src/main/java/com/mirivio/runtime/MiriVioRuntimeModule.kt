/*
 * Bridges the entry store and startup state to JavaScript as the "MiriVioRuntime" module. Native
 * code feeds the store through the companion's static hooks. The module itself registers an
 * activity listener for intents arriving after launch and removes it on invalidate.
 * drainPendingEntryEvents first captures the current activity's launch intent, then returns
 * everything queued, and the remaining methods resolve fixed or preference-based values.
 */
package com.mirivio.runtime

import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = MiriVioRuntimeModule.NAME)
class MiriVioRuntimeModule(
  reactContext: ReactApplicationContext,
) : NativeMiriVioRuntimeSpec(reactContext) {

  companion object {
    const val NAME = "MiriVioRuntime"

    /**
     * This is set when the companion class loads and is overwritten by markStartup. It is volatile
     * so that a write during native startup is visible to whichever thread serves
     * getStartupTiming.
     */
    @Volatile private var nativeStartedAtMs: Double = System.currentTimeMillis().toDouble()

    @JvmStatic
    fun markStartup() {
      nativeStartedAtMs = System.currentTimeMillis().toDouble()
    }

    @JvmStatic
    fun captureAttribution(source: String, payload: String) {
      MiriVioEntryStore.captureAttribution(source, payload)
    }

    @JvmStatic
    fun captureLauncherIntent(intent: Intent?) {
      MiriVioEntryStore.captureLauncherIntent(intent)
    }
  }

  private val activityListener = object : BaseActivityEventListener() {
    // Intents delivered to an already running activity are recorded with the "newIntent" source.
    override fun onNewIntent(intent: Intent) {
      MiriVioEntryStore.captureIntent(intent, "newIntent")
    }
  }

  init {
    reactApplicationContext.addActivityEventListener(activityListener)
  }

  override fun getName(): String = NAME

  override fun invalidate() {
    // Unregistering here stops an invalidated module from capturing further intents.
    reactApplicationContext.removeActivityEventListener(activityListener)
    super.invalidate()
  }

  override fun drainPendingEntryEvents(promise: Promise) {
    // With no current activity the store receives null and captures nothing, and a launch intent
    // already seen is skipped because of its marker extra.
    MiriVioEntryStore.captureIntent(currentActivity?.intent, "launchIntent")
    promise.resolve(MiriVioEntryStore.drain())
  }

  override fun getLegacyPrivacyConsent(promise: Promise) {
    val privacyAgreed =
      reactApplicationContext
        .getSharedPreferences("PrivacyConsent", Context.MODE_PRIVATE)
        .getBoolean("isAgreeAgreement", false)
    val initOpenInstall =
      reactApplicationContext
        .getSharedPreferences("InitOpenInstall", Context.MODE_PRIVATE)
        .getBoolean("init", false)
    // The result is true if either stored flag is set; a missing preference file or key counts as
    // false.
    promise.resolve(privacyAgreed || initOpenInstall)
  }

  override fun getStartupTiming(promise: Promise) {
    val map = Arguments.createMap()
    map.putBoolean("coldStart", true)
    map.putDouble("nativeStartedAt", nativeStartedAtMs)
    map.putBoolean("prewarmed", false)
    promise.resolve(map)
  }

  override fun logStartupPerformance(payload: String) {
    Log.i("StartupPerformanceJSON", payload)
  }

  override fun waitForNetworkAuthorization(timeoutMs: Double, promise: Promise) {
    val map = Arguments.createMap()
    // timeoutMs is not read, and the promise resolves at once as allowed.
    map.putBoolean("allowed", true)
    map.putString("status", "notApplicable")
    map.putBoolean("timedOut", false)
    promise.resolve(map)
  }

  override fun requestTrackingAuthorization(promise: Promise) {
    val map = Arguments.createMap()
    map.putBoolean("supported", false)
    map.putString("status", "notApplicable")
    map.putString("idfa", "")
    map.putString("idfv", "")
    map.putString("asaToken", "")
    promise.resolve(map)
  }

  override fun triggerNativeCrashForTesting(promise: Promise) {
    promise.resolve(false)
  }

  private fun crashForTesting(): Nothing {
    throw RuntimeException("MiriVio V4 Android native crash recovery test")
  }
}
