/*
 * Exposes ad attribution to React Native JavaScript by forwarding each bridge call to
 * GuideAdAttributionCoordinator and settling the supplied Promise with its result or an error
 * code. At construction it registers an activity listener so intents delivered through onNewIntent
 * reach the coordinator, and invalidate removes that listener again. The initialize method checks
 * privacy consent, then whether it is running on an emulator, then configuration, and only after
 * those checks runs coordinator setup on the UI thread.
 */
package com.mirivio.adattribution

import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = GuideAdAttributionModule.NAME)
class GuideAdAttributionModule(reactContext: ReactApplicationContext) :
  NativeGuideAdAttributionSpec(reactContext) {

  companion object {
    const val NAME = "GuideAdAttribution"
    private const val ERROR_PRIVACY = "E_PRIVACY_NOT_GRANTED"
    private const val ERROR_CONFIGURATION = "E_AD_ATTRIBUTION_CONFIGURATION"
    private const val ERROR_EVENT = "E_AD_ATTRIBUTION_EVENT"
    private const val ERROR_INITIALIZATION = "E_AD_ATTRIBUTION_INITIALIZATION"
  }

  /**
   * Passes intents delivered to an already running activity to the coordinator, so links opened
   * while the app is alive are also handled.
   */
  private val activityListener = object : BaseActivityEventListener() {
    override fun onNewIntent(intent: Intent) {
      GuideAdAttributionCoordinator.handleIntent(intent)
    }
  }

  init {
    reactContext.addActivityEventListener(activityListener)
  }

  override fun getName() = NAME

  /**
   * Removing the listener before teardown stops a released module from still receiving intents.
   */
  override fun invalidate() {
    reactApplicationContext.removeActivityEventListener(activityListener)
    super.invalidate()
  }

  override fun getCapability(promise: Promise) {
    promise.resolve(GuideAdAttributionCoordinator.capability())
  }

  override fun initialize(
    privacyGranted: Boolean,
    trackingAuthorized: Boolean,
    promise: Promise,
  ) {
    // Consent is checked before anything else, so without it no coordinator setup runs and the
    // promise is rejected with ERROR_PRIVACY.
    if (!privacyGranted) {
      promise.reject(
        ERROR_PRIVACY,
        "用户同意隐私政策前禁止初始化广告归因 SDK",
      )
      return
    }

    // On an emulator the call resolves with the current capability, skipping the configuration
    // check and coordinator initialization.
    if (GuideAdAttributionCoordinator.isEmulator()) {
      promise.resolve(GuideAdAttributionCoordinator.capability())
      return
    }

    if (!GuideAdAttributionCoordinator.isConfigured()) {
      promise.reject(
        ERROR_CONFIGURATION,
        "未配置 Android 广点通行为数据源 ID 或密钥",
      )
      return
    }

    // Setup and handling of the launch intent run on the UI thread, and the promise settles from
    // there; if there is no current activity, null is passed to handleIntent.
    UiThreadUtil.runOnUiThread {
      try {
        GuideAdAttributionCoordinator.initialize(reactApplicationContext)
        GuideAdAttributionCoordinator.handleIntent(currentActivity?.intent)
        promise.resolve(GuideAdAttributionCoordinator.capability())
      } catch (error: Throwable) {
        promise.reject(
          ERROR_INITIALIZATION,
          error.message ?: "广告归因 SDK 初始化失败",
          error,
        )
      }
    }
  }

  override fun updateTrackingAuthorization(
    authorized: Boolean,
    promise: Promise,
  ) {
    // The authorized flag is not read; the call only reports the current capability.
    promise.resolve(GuideAdAttributionCoordinator.capability())
  }

  override fun getGdtCaid(promise: Promise) {
    promise.resolve("")
  }

  override fun getOceanEngineClickId(promise: Promise) {
    promise.resolve(GuideAdAttributionCoordinator.latestOceanEngineClickId)
  }

  override fun processOceanEngineDeepLink(url: String, promise: Promise) {
    promise.resolve(GuideAdAttributionCoordinator.processOceanEngineDeepLink(url))
  }

  override fun trackGdtEvent(
    eventName: String,
    paramsJson: String,
    promise: Promise,
  ) {
    // Exceptions from the coordinator are turned into ERROR_EVENT rejections instead of escaping
    // to the bridge.
    try {
      promise.resolve(GuideAdAttributionCoordinator.trackGdtEvent(eventName, paramsJson))
    } catch (error: Throwable) {
      promise.reject(
        ERROR_EVENT,
        error.message ?: "广点通事件上报失败",
        error,
      )
    }
  }

  override fun trackOceanEngineEvent(
    eventName: String,
    paramsJson: String,
    promise: Promise,
  ) {
    // Same handling as the other event method, with its own fallback message when the exception
    // has none.
    try {
      promise.resolve(GuideAdAttributionCoordinator.trackOceanEngineEvent(eventName, paramsJson))
    } catch (error: Throwable) {
      promise.reject(
        ERROR_EVENT,
        error.message ?: "巨量引擎事件上报失败",
        error,
      )
    }
  }
}
