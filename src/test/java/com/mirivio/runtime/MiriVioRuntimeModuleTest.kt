/*
 * Checks the runtime bridge module under Robolectric by launching a real MainActivity, which
 * starts the application's React host, and then fetching the module from its React context. Entry
 * links and attribution records collect in a static queue that each drain call empties. The queue
 * is cleared before the activity is built, so each case sees only its own events. Promise methods
 * get a fresh promise, and its settled value is read straight back.
 */
package com.mirivio.runtime

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MiriVioRuntimeModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * This is lazy so a case can replace launch before the activity exists. setup() runs create,
   * start and resume, and creating the activity is what starts the React host.
   */
  private val controller by lazy {
    MiriVioEntryStore.drain()
    Robolectric.buildActivity(MainActivity::class.java, launch).setup()
  }
  /**
   * Touching controller must come first, because until the activity is created the host has no
   * current React context to cast.
   */
  private val module by lazy {
    controller
    (app.reactHost.currentReactContext as ReactApplicationContext)
      .getNativeModule(MiriVioRuntimeModule.NAME) as MiriVioRuntimeModule
  }
  private var launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

  private fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

  /**
   * The value is read right after the call returns, so only results settled synchronously are
   * seen.
   */
  private fun call(method: (PromiseImpl) -> Unit) = PromiseImpl().also(method).value

  // OpenInstall wake-ups join the queue once another test class has initialized that SDK.
  private fun drain() =
    (call(module::drainPendingEntryEvents) as List<*>).map { it as Map<*, *> }.filter { it["source"] != "openInstall" }

  @Test
  fun launcherAndNewIntentLinksAreDrainedOnceInOrder() {
    module
    // Of these five links, only the entry-host /mirivio/ path and the guide scheme are queued. The
    // other host, the /mirivioX prefix and the wx path are dropped.
    listOf(
      "https://www.entry-host.example/mirivio/course/1", "https://elsewhere.example/mirivio/a",
      "https://www.entry-host.example/mirivioX", "https://www.entry-host.example/mirivio/wx0123456789abcdef/x",
      "guide://course/2",
    ).forEach { controller.newIntent(view(it)) }
    assertEquals(
      listOf("launcher" to null, "newIntent" to "https://www.entry-host.example/mirivio/course/1",
        "newIntent" to "guide://course/2"),
      drain().map { it["source"] to it["url"] },
    )
    // The second drain is empty, so draining removes what it returns.
    assertEquals(emptyList<Any>(), drain())
  }

  @Test
  fun oceanEngineLinkGivesAttributionOnLaunchAndNewIntent() {
    launch = view("https://www.entry-host.example/mirivio/oceanengine?clickid=c1&track_id=t1")
    val events = drain() + drain() + controller.newIntent(view("guide://x?from=oceanengine&click_id=c2&trackid=t2")).let { drain() }
    // At launch the attribution comes before the launchIntent entry, but for a new intent the
    // newIntent entry comes first. Both the clickid/track_id and click_id/trackid spellings are
    // read.
    assertEquals(listOf("oceanEngine", "launchIntent", "newIntent", "oceanEngine"), events.map { it["source"] })
    val ids = events.filter { it["type"] == "attribution" }
      .map { JSONObject(it["payload"] as String).run { getString("clickId") + getString("trackId") } }
    assertEquals(listOf("c1t1", "c2t2"), ids)
  }

  @Test
  fun queueKeepsTheNewest100() {
    MiriVioEntryStore.drain()
    // Payloads 0 to 100 are captured, the oldest, 0, is dropped, and 1 to 100 remain in arrival
    // order.
    repeat(101) { MiriVioRuntimeModule.captureAttribution("oceanEngine", "$it") }
    assertEquals((1..100).map(Int::toString), (MiriVioEntryStore.drain() as List<*>).map { (it as Map<*, *>)["payload"] })
  }

  @Test
  fun legacyPrivacyConsentReadsEitherPreference() {
    assertEquals(false, call(module::getLegacyPrivacyConsent))
    val prefs = listOf("InitOpenInstall" to "init", "PrivacyConsent" to "isAgreeAgreement")
    // Both files are cleared each round so only one preference is set, and either one alone gives
    // true.
    for ((file, key) in prefs) {
      prefs.forEach { app.getSharedPreferences(it.first, Context.MODE_PRIVATE).edit().clear().commit() }
      app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit()
      assertEquals(true, call(module::getLegacyPrivacyConsent))
    }
  }

  @Test
  fun runtimeAnswers() {
    val now = System.currentTimeMillis()
    val timing = call(module::getStartupTiming) as Map<*, *>
    assertEquals(listOf(true, false), listOf(timing["coldStart"], timing["prewarmed"]))
    // as binds before minus, so this is now minus the start time in milliseconds: the start is no
    // later than now and at most ten seconds before it.
    assertTrue(now - timing["nativeStartedAt"] as Double in 0.0..10_000.0)
    module.logStartupPerformance("{\"ttf\":1}")
    assertEquals("{\"ttf\":1}", ShadowLog.getLogsForTag("StartupPerformanceJSON").single().msg)
    assertEquals(
      mapOf("allowed" to true, "status" to "notApplicable", "timedOut" to false),
      call { module.waitForNetworkAuthorization(5000.0, it) },
    )
    assertEquals(
      mapOf("supported" to false, "status" to "notApplicable", "idfa" to "", "idfv" to "", "asaToken" to ""),
      call(module::requestTrackingAuthorization),
    )
    assertEquals(false, call(module::triggerNativeCrashForTesting))
  }
}
