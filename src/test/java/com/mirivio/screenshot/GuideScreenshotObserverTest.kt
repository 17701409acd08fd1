/*
 * Drives the screenshot observer module with real MainActivity instances, imitating the system's
 * screen-capture delivery by reflection. Every event the module emits to JavaScript is recorded.
 * The cases follow which activity holds the observer across start, stop, activity changes, destroy
 * and invalidate.
 */
package com.mirivio.screenshot

import android.app.Activity
import android.os.Looper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.callInstanceMethod
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
class GuideScreenshotObserverTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
  private val first = Robolectric.buildActivity(MainActivity::class.java, intent).create()
  private val context = app.reactHost.currentReactContext as ReactApplicationContext
  private val module = context.getNativeModule("GuideScreenshotObserver") as GuideScreenshotObserverModule
  /**
   * Each emitted event lands here as its argument list, with the name first and then the payload.
   */
  private val events = mutableListOf<List<Any?>>().also { list -> context.jsEventListeners.add(Callback { list.add(it.toList()) }) }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()
  /**
   * Idles the main looper after the call so that work the module posts there has settled before
   * the value is read.
   */
  private fun call(method: (PromiseImpl) -> Unit) = PromiseImpl().also { method(it); idle() }.value

  /** Plays the system: screen capture of [activity] reaches the observer it registered, if any. */
  private fun shots(activity: Activity): Int {
    events.clear()
    // Reads the activity's private capture handler by reflection. When none is registered, nothing
    // is delivered and the count is 0.
    getField<Any?>(activity, "mScreenCaptureCallbackHandler")?.let { callInstanceMethod<Any?>(getField(it, "mObserver"), "onScreenCaptured") }
    idle()
    return events.size
  }

  @Test
  fun capabilityIsSupportedFromApi34() {
    assertEquals(mapOf("supported" to true, "platform" to "android", "minimumAndroidApi" to 34), call(module::getCapability))
  }

  @Test
  fun screenshotReachesJavaScriptAsOnScreenshot() {
    first.start().resume()
    assertEquals(true, call(module::start))
    val before = System.currentTimeMillis()
    assertEquals(1, shots(first.get()))
    val (name, payload) = events[0]
    assertEquals("onScreenshot" to "android", name to (payload as Map<*, *>)["platform"])
    // The timestamp is a Double of epoch milliseconds taken during the capture.
    assertTrue((payload["timestamp"] as Double).toLong() in before..System.currentTimeMillis())
  }

  @Test
  fun startFollowsTheCurrentActivityUntilStopped() {
    // With no resumed activity start resolves false, yet the observer still attaches once an
    // activity resumes.
    assertEquals(false, call(module::start))
    first.start().resume()
    idle()
    assertEquals(1, shots(first.get()))
    val second = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    idle()
    // A newly resumed activity takes the observer from the first one. Pausing detaches it and
    // resuming reattaches it.
    assertEquals(listOf(0, 1), listOf(shots(first.get()), shots(second.get())))
    second.pause()
    idle()
    assertEquals(0, shots(second.get()))
    second.resume()
    idle()
    assertEquals(1, shots(second.get()))
    assertEquals(true, call(module::stop))
    // After stop, no capture is delivered and no later resume reattaches the observer.
    assertEquals(0, shots(second.get()))
    second.pause().resume()
    idle()
    assertEquals(0, shots(second.get()))
  }

  @Test
  fun destroyAndInvalidateEndTheObserver() {
    first.start().resume()
    call(module::start)
    first.pause().stop().destroy()
    val second = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    idle()
    // Destroying the observed activity ends observing, so a new activity gets nothing until start
    // is called again.
    assertEquals(0, shots(second.get()))
    assertEquals(true, call(module::start))
    module.invalidate()
    idle()
    // invalidate detaches the observer like stop does, and a later resume does not reattach it.
    assertEquals(0, shots(second.get()))
    second.pause().resume()
    idle()
    assertEquals(0, shots(second.get()))
  }
}
