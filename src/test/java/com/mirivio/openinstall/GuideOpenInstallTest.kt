/*
 * Robolectric tests for GuideOpenInstallModule, which initializes the OpenInstall SDK from the
 * manifest app key after privacy consent, fetches install parameters and turns wake-up links into
 * entry events. Entry events are read through the MiriVioRuntime module's drainPendingEntryEvents,
 * and SDK calls are checked through log lines under the OpenInstall tag. start launches
 * MainActivity, so each test begins with an uninitialized coordinator and an empty event queue.
 */
package com.mirivio.openinstall

import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import com.facebook.react.bridge.*
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.model.AppData
import com.fm.openinstall.model.Error
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import com.mirivio.runtime.MiriVioRuntimeModule
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GuideOpenInstallTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * Read on every access, because the React context only exists after start has launched
   * MainActivity.
   */
  private val context get() = app.reactHost.currentReactContext as ReactApplicationContext
  private val module get() = context.getNativeModule("GuideOpenInstall") as GuideOpenInstallModule

  // Process-wide state: reset the coordinator's flag, drain the entry queue.
  private fun start() = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().also {
    GuideOpenInstallCoordinator::class.java.getDeclaredField("initialized").run { isAccessible = true; setBoolean(null, false) }
    drain()
  }

  private fun call(f: (Promise) -> Unit) = PromiseImpl().also { f(it); shadowOf(getMainLooper()).idle() }
  private fun map(f: (Promise) -> Unit) = call(f).value as Map<*, *>
  private fun drain() = call((context.getNativeModule("MiriVioRuntime") as MiriVioRuntimeModule)::drainPendingEntryEvents).value as List<Map<*, *>>
  private fun logs() = ShadowLog.getLogsForTag("OpenInstall").map { it.msg }
  /**
   * Picks the four result fields in a fixed order so that a whole answer compares as one list.
   */
  private fun fields(map: Map<*, *>) = listOf("bindDataJson", "channelCode", "source", "timedOut").map { map[it] }

  @Test
  fun initializeFollowsTheManifestKeyAndConsent() {
    start()
    // preInit is logged during launch, before any initialize call.
    assertTrue("preInit" in logs())
    assertEquals(
      mapOf("available" to true, "configured" to true, "initialized" to false, "platform" to "android", "sdkVersion" to "2.8.5"),
      map(module::getCapability),
    )
    val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
    // A blank key and the literal ${KEY} text both count as not configured and make initialize
    // reject.
    for (key in listOf(" ", "\${KEY}")) {
      metaData.putString("com.openinstall.APP_KEY", key)
      assertEquals(false, map(module::getCapability)["configured"])
      assertEquals("E_OPENINSTALL_CONFIGURATION", call { module.initialize(true, it) }.code)
    }
    metaData.putString("com.openinstall.APP_KEY", "YOUR_OPENINSTALL_APP_KEY")
    // Once the key is valid, missing consent is the next check and it rejects.
    assertEquals("E_PRIVACY_NOT_GRANTED", call { module.initialize(false, it) }.code)

    // This initialize settles only after the main looper runs, so the promise is checked both
    // before and after idling.
    val initialized = PromiseImpl()
    module.initialize(true, initialized)
    assertFalse(initialized.settled)
    shadowOf(getMainLooper()).idle()
    assertEquals(true, (initialized.value as Map<*, *>)["initialized"])
    map { module.initialize(true, it) }
    // The repeated initialize still resolves, but the SDK's init is logged only once.
    assertEquals(1, logs().count { it == "init" })
  }

  @Test
  fun installParametersClampTimeoutAndMapAnswers() {
    start()
    assertEquals("E_OPENINSTALL_NOT_INITIALIZED", call { module.getInstallParameters(10.0, it) }.code)
    map { module.initialize(true, it) }
    // With no answer set, the SDK returns empty data: bind data {} and an empty channel, with
    // source install.
    assertEquals(listOf("{}", "", "install", false), fields(map { module.getInstallParameters(2.7, it) }))
    OpenInstall.setNextAnswer(AppData("ch7", "{\"room\":3}"), null)
    assertEquals(listOf("{\"room\":3}", "ch7", "install", false), fields(map { module.getInstallParameters(30.9, it) }))
    OpenInstall.setNextAnswer(null, Error(-4, "超时"))
    // Error code -4 resolves with timedOut true, while -2 below rejects and carries the SDK's
    // message.
    assertEquals(true, map { module.getInstallParameters(120.0, it) }["timedOut"])
    OpenInstall.setNextAnswer(null, Error(-2, "网络错误"))
    val failed = call { module.getInstallParameters(Double.NaN, it) }
    assertEquals(listOf("E_OPENINSTALL_INSTALL_PARAMETERS", "网络错误"), listOf(failed.code, failed.message))
    // The logged timeouts trace the clamp: 2.7 is raised to 5, 30.9 is truncated to 30, 120 is
    // capped at 60 and NaN falls back to 5.
    assertEquals(listOf(5, 30, 60, 5).map { "getInstall timeoutSeconds=$it" }, logs().filter { it.startsWith("getInstall") })
  }

  @Test
  fun wakeUpsBecomeEntryEventsAfterInitialization() {
    val activity = start()
    // A wake-up that arrives before initialize is not queued at once; it becomes an event only
    // when initialize runs.
    activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/w1")))
    assertTrue(drain().isEmpty())
    map { module.initialize(true, it) }
    assertEquals(listOf("openInstall"), drain().map { it["source"] })
    activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/w2")))
    val event = drain().single()
    assertEquals("openInstall", event["source"])
    // timestamp is removed because it changes each run, and the rest must match an install-result
    // payload with source wakeup.
    val payload = JSONObject(event["payload"] as String).apply { remove("timestamp") }
    assertEquals("""{"bindDataJson":"{}","channelCode":"","source":"wakeup","timedOut":false}""", payload.toString())
  }
}
