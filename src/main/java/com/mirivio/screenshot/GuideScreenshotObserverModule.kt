/*
 * Sends an onScreenshot event with a platform tag and a millisecond timestamp whenever the current
 * Activity reports a screen capture, on API levels that have Activity.ScreenCaptureCallback. start
 * and stop from JavaScript set the shared enabled flag. start and host resume attach the single
 * callback to the current Activity, and stop, pause, destroy and invalidate detach it.
 * registeredActivity records which Activity holds the callback, so activities can be swapped
 * without registering twice.
 */
package com.mirivio.screenshot

import android.app.Activity
import android.os.Build
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = GuideScreenshotObserverModule.NAME)
class GuideScreenshotObserverModule(
  private val reactContext: ReactApplicationContext
) : NativeGuideScreenshotObserverSpec(reactContext), LifecycleEventListener {
  companion object {
    const val NAME = "GuideScreenshotObserver"
    /**
     * Screen capture callbacks need this API level, and getCapability reports it to JavaScript.
     */
    private const val MINIMUM_ANDROID_API = Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    private const val ERROR_START = "E_SCREENSHOT_OBSERVER_START"
    private const val ERROR_STOP = "E_SCREENSHOT_OBSERVER_STOP"
  }

  /**
   * register refuses to attach while this is false, so a host resume after stop or destroy
   * attaches nothing.
   */
  private var enabled = false
  private var registeredActivity: Activity? = null
  /**
   * Built once per module and null below the minimum API, which isSupported and register check
   * before using it.
   */
  private val callback =
    if (Build.VERSION.SDK_INT >= MINIMUM_ANDROID_API) {
      Activity.ScreenCaptureCallback {
        val event = Arguments.createMap().apply {
          putString("platform", "android")
          putDouble("timestamp", System.currentTimeMillis().toDouble())
        }
        emitOnScreenshot(event)
      }
    } else {
      null
    }

  init {
    reactContext.addLifecycleEventListener(this)
  }

  override fun getName(): String = NAME

  override fun getCapability(promise: Promise) {
    val capability = Arguments.createMap().apply {
      putBoolean("supported", isSupported())
      putString("platform", "android")
      putInt("minimumAndroidApi", MINIMUM_ANDROID_API)
    }
    promise.resolve(capability)
  }

  override fun start(promise: Promise) {
    enabled = true
    if (!isSupported()) {
      promise.resolve(false)
      return
    }
    UiThreadUtil.runOnUiThread {
      try {
        register(currentActivity)
        // Resolves false when there is no current Activity; a later host resume can still attach
        // while enabled stays true.
        promise.resolve(registeredActivity != null)
      } catch (throwable: Throwable) {
        promise.reject(ERROR_START, throwable.message ?: "启动截图监听失败", throwable)
      }
    }
  }

  override fun stop(promise: Promise) {
    enabled = false
    UiThreadUtil.runOnUiThread {
      try {
        unregister()
        promise.resolve(true)
      } catch (throwable: Throwable) {
        promise.reject(ERROR_STOP, throwable.message ?: "停止截图监听失败", throwable)
      }
    }
  }

  override fun onHostResume() {
    if (enabled && isSupported()) {
      UiThreadUtil.runOnUiThread { runCatching { register(currentActivity) } }
    }
  }

  override fun onHostPause() {
    UiThreadUtil.runOnUiThread { runCatching { unregister() } }
  }

  override fun onHostDestroy() {
    enabled = false
    UiThreadUtil.runOnUiThread { runCatching { unregister() } }
  }

  override fun invalidate() {
    enabled = false
    reactContext.removeLifecycleEventListener(this)
    UiThreadUtil.runOnUiThread { runCatching { unregister() } }
    super.invalidate()
  }

  private fun isSupported(): Boolean = Build.VERSION.SDK_INT >= MINIMUM_ANDROID_API && callback != null

  private fun register(activity: Activity?) {
    // Skips a repeat on the same Activity, and detaches any earlier Activity before attaching the
    // new one.
    if (!enabled || activity == null || activity === registeredActivity) return
    if (callback == null) return
    unregister()
    if (Build.VERSION.SDK_INT >= MINIMUM_ANDROID_API) {
      activity.registerScreenCaptureCallback(activity.mainExecutor, callback)
      registeredActivity = activity
    }
  }

  private fun unregister() {
    // Returns at once when nothing is registered, so repeated pause and stop calls do nothing
    // extra.
    val activity = registeredActivity ?: return
    if (Build.VERSION.SDK_INT >= MINIMUM_ANDROID_API) {
      callback?.let { activity.unregisterScreenCaptureCallback(it) }
    }
    registeredActivity = null
  }
}
