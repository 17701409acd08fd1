/*
 * Robolectric tests that drive GuideAdAttributionModule as JavaScript would: each test relaunches
 * MainActivity, calls module methods through promises, idles the main looper so UI-thread work
 * settles them, and checks results, queued entry events and SDK calls logged under the GDTAction
 * and BDConvert tags.
 */
package com.mirivio.adattribution

import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import com.facebook.react.bridge.*
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import com.mirivio.runtime.MiriVioRuntimeModule
import com.qq.gdt.action.GDTAction
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GuideAdAttributionTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val context get() = app.reactHost.currentReactContext as ReactApplicationContext
  private val module get() = context.getNativeModule("GuideAdAttribution") as GuideAdAttributionModule

  // Process-wide state: reset the coordinator's flag, drain the entry queue.
  private fun start(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) {
    // initialized is a static coordinator field that outlives a single test, so reflection sets it
    // back to false before each launch.
    GuideAdAttributionCoordinator::class.java.getDeclaredField("initialized").run { isAccessible = true; setBoolean(null, false) }
    Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    // Empties the entry events queued by the launch, so later drains show only what the test
    // itself caused.
    drain()
  }

  /**
   * Idling the main looper after the call lets work posted to the UI thread settle the promise
   * before it is read.
   */
  private fun call(f: (Promise) -> Unit) = PromiseImpl().also { f(it); shadowOf(getMainLooper()).idle() }
  private fun map(f: (Promise) -> Unit) = call(f).value as Map<*, *>
  private fun drain() = call((context.getNativeModule("MiriVioRuntime") as MiriVioRuntimeModule)::drainPendingEntryEvents).value as List<Map<*, *>>
  private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

  @Test
  fun initializeNeedsConsentRetriesAfterAFailureAndSkipsEmulators() {
    // Launched from an ad link with clickid=c1, whose entry event appears only after a successful
    // initialize.
    start(Intent(Intent.ACTION_VIEW, Uri.parse("https://ad.oceanengine.com/l?clickid=c1")))
    val capability = map(module::getCapability)
    assertEquals(
      listOf(true, false, false, true, "1.9.1", "2.0.4"),
      listOf("configured", "initialized", "simulator", "gdtAvailable", "gdtSdkVersion", "oceanEngineSdkVersion").map { capability[it] },
    )
    // With the first argument false, initialize refuses with E_PRIVACY_NOT_GRANTED.
    assertEquals("E_PRIVACY_NOT_GRANTED", call { module.initialize(false, true, it) }.code)

    // Makes the next GDT init throw; the exception's message passes through, and the following
    // call can still initialize.
    GDTAction.setNextInitFailure(IllegalStateException("GDT down"))
    val failed = call { module.initialize(true, true, it) }
    assertEquals(listOf("E_AD_ATTRIBUTION_INITIALIZATION", "GDT down"), listOf(failed.code, failed.message))

    val started = PromiseImpl()
    module.initialize(true, true, started)
    // Still pending until the main looper runs, so initialization completes on the UI thread.
    assertFalse(started.settled)
    shadowOf(getMainLooper()).idle()
    assertEquals(true, (started.value as Map<*, *>)["initialized"])
    // The launch link held since start is handled now, giving one event with clickId c1.
    assertEquals(listOf("c1"), drain().map { JSONObject(it["payload"] as String)["clickId"] })
    map { module.initialize(true, true, it) }
    // An emulator fingerprint makes the module report simulator true and gdtAvailable false.
    ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64")
    val emulator = map { module.initialize(true, true, it) }
    assertEquals(listOf(true, false), listOf(emulator["simulator"], emulator["gdtAvailable"]))
    assertEquals(1, drain().size) // the link was handled again by the repeat call, not on the emulator
    // Three successful initializations, yet GDT started once and logged a single start action.
    assertEquals(listOf("start actionSetId=YOUR_GDT_APP_ID", "logAction START_APP {}"), logs("GDTAction"))
    assertEquals(1, logs("BDConvert").count { it.startsWith("launch") })
  }

  @Test
  fun oceanEngineLinksGiveClickIdsAndEntryEvents() {
    start()
    // A link from another host resolves false and queues nothing.
    assertEquals(false, call { module.processOceanEngineDeepLink("https://example.com/?clickid=x", it) }.value)
    // Host matching ignores case and surrounding spaces are trimmed; clickid wins over click_id
    // and track_id over trackid, giving clickId b and trackId t1.
    val link = "https://OceanEngine.com/a?click_id=a&clickid=b&trackid=t2&track_id=t1"
    assertEquals(true, call { module.processOceanEngineDeepLink(" $link ", it) }.value)
    // A mailto address at that host also counts, queuing an event with empty ids.
    assertEquals(true, call { module.processOceanEngineDeepLink("mailto:x@oceanengine.com", it) }.value)
    assertEquals("b", call(module::getOceanEngineClickId).value)
    assertEquals(
      listOf("oceanEngine|b|t1|$link", "oceanEngine|||mailto:x@oceanengine.com"),
      drain().map { e -> JSONObject(e["payload"] as String).run { "${e["source"]}|${get("clickId")}|${get("trackId")}|${get("url")}" } },
    )
    // getGdtCaid resolves an empty string, and tracking stays unauthorized even when true is
    // passed.
    assertEquals("", call(module::getGdtCaid).value)
    assertEquals(false, map { module.updateTrackingAuthorization(true, it) }["trackingAuthorized"])
  }

  @Test
  fun eventsNeedInitializationANameAndFlatJson() {
    start()
    assertEquals(false, call { module.trackGdtEvent("PURCHASE", "{}", it) }.value)
    assertEquals(false, call { module.trackOceanEngineEvent("pay", "{}", it) }.value)
    map { module.initialize(true, false, it) }
    // A blank event name resolves false; names are trimmed, so " PURCHASE " is logged as PURCHASE.
    assertEquals(false, call { module.trackGdtEvent(" ", "{}", it) }.value)
    assertEquals(true, call { module.trackGdtEvent(" PURCHASE ", "{\"value\":9}", it) }.value)
    // Empty params are sent as an empty JSON object.
    assertEquals(true, call { module.trackOceanEngineEvent("pay", "", it) }.value)
    assertEquals("logAction PURCHASE {\"value\":9}", logs("GDTAction").last())
    assertEquals("onEventV3 pay {}", logs("BDConvert").last())
    // Nested objects, arrays and unparsable text each reject with E_AD_ATTRIBUTION_EVENT for both
    // SDKs.
    for (params in listOf("{\"a\":{\"b\":1}}", "{\"a\":[1]}", "{oops")) {
      assertEquals("E_AD_ATTRIBUTION_EVENT", call { module.trackGdtEvent("E", params, it) }.code)
      assertEquals("E_AD_ATTRIBUTION_EVENT", call { module.trackOceanEngineEvent("e", params, it) }.code)
    }
  }
}
