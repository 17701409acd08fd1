/*
 * Robolectric tests for the GuideOaid module, which reads the device OAID through MdidSdkHelper
 * and asks for the related permission. device sets the answer MdidSdkHelper gives next: init
 * result, supported, limited, the oaid, and whether a permission page is shown. The module is
 * created lazily the first time m is read, after MainActivity has started the React host. getOaid
 * promises can settle off the main thread, so await polls settled under the promise's lock, while
 * timeouts are driven by idling the main looper for a number of seconds. The prompt flag is static
 * process state, so resetPrompt clears it by reflection before tests that count prompts.
 */
package com.mirivio.oaid

import android.os.Looper.getMainLooper
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.utilsforrequestpermission.PermissionTransparentActivity
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideOaidModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * A PEM file in internal storage that the module uses instead of the bundled asset of the same
   * name when it is valid; tests write or delete it to choose the source.
   */
  private val certFile = File(app.filesDir, "com.mirivio.cert.pem")
  private val m by lazy {
    Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    (app.reactHost.currentReactContext as ReactApplicationContext).getNativeModule("GuideOaid") as GuideOaidModule
  }

  private fun device(init: Int = OK, supported: Boolean = true, limited: Boolean = false, oaid: String = "id", page: Boolean = false) =
    MdidSdkHelper.setDevice(init, supported, limited, oaid, page)

  private fun oaid(force: Boolean = true) = PromiseImpl().also { m.getOaid(true, force, it) }

  /**
   * Up to 1000 checks 10 ms apart, about ten seconds in all; it returns even if the promise never
   * settles, and the assertion that follows then fails.
   */
  private fun PromiseImpl.await() = apply { repeat(1000) { if (!synchronized(this) { settled }) Thread.sleep(10) } }

  @Suppress("UNCHECKED_CAST")
  private val PromiseImpl.map get() = value as Map<String, Any?>

  private fun idle(seconds: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

  private fun askPermission() = PromiseImpl().also { m.requestOaidPermission(true, it); idle() }

  /**
   * permissionPrompted is a static AtomicBoolean, hence get(null); if it stayed set, a later
   * prompt would report prompted false.
   */
  private fun resetPrompt() = (GuideOaidModule::class.java.getDeclaredField("permissionPrompted")
    .apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)

  @Test
  fun getOaidResolvesJoinsCachesAndRefreshes() {
    certFile.delete()
    // Without privacy consent the call is rejected at once, so no await is needed.
    assertEquals("E_PRIVACY_NOT_GRANTED", PromiseImpl().also { m.getOaid(false, false, it) }.code)
    device(oaid = "oaid-1")
    // Both requests are issued while the MdidSdkHelper class lock is held, and the second is later
    // expected to settle with exactly the first's map, elapsedMs included, as a joined request.
    val (first, joined) = synchronized(MdidSdkHelper::class.java) { oaid(false) to oaid(false) }
    // elapsedMs differs from run to run, so it is removed before the comparison and only its type
    // is checked afterwards.
    assertEquals(
      mapOf("oaid" to "oaid-1", "cached" to false, "certificateSource" to "asset", "certificateUpdated" to false,
        "sdkVersion" to "2.9.0", "supported" to true),
      first.await().map - "elapsedMs",
    )
    assertTrue(first.map["elapsedMs"] is Double)
    assertEquals(first.map, joined.await().map)
    // A third call without force is answered from the cache and is already settled when oaid
    // returns, so it needs no await.
    assertEquals(true, oaid(false).map["cached"])
    device(oaid = "oaid-2")
    // force is true by default, which skips the cache and returns the new device value oaid-2.
    assertEquals("oaid-2", oaid().await().map["oaid"])
  }

  @Test
  fun certificateComesFromAValidInternalFileElseTheAsset() {
    device()
    val pem = app.assets.open("com.mirivio.cert.pem").reader().readText()
    // The exact asset text is accepted as the internal source; the same text padded with 65536
    // spaces, or with a line before the PEM, is refused and the asset is used instead.
    for ((content, source) in listOf(pem to "internal", "$pem${" ".repeat(65536)}" to "asset", "x\n$pem" to "asset")) {
      certFile.writeText(content)
      assertEquals(source, oaid().await().map["certificateSource"])
    }
  }

  @Test
  fun getOaidRejectsSdkCodesAndDeviceAnswers() {
    // Saves the HTTPS proxy properties so finally can restore them, clearing any that were unset
    // before.
    val saved = listOf("https.proxyHost", "https.proxyPort").associateWith { System.getProperty(it) }
    System.setProperty("https.proxyHost", "127.0.0.1")
    // The socket is bound and closed at once to get a local port with nothing listening, so any
    // HTTPS request made during these cases fails to connect instead of leaving the machine.
    System.setProperty("https.proxyPort", "${ServerSocket(0).use { it.localPort }}")
    try {
      // Each pair sets one device answer and the code it must produce; the last pair is a success,
      // limited but with no permission page, checked through the resolved oaid instead of a code.
      for ((code, answer) in listOf<Pair<String, () -> Unit>>(
        "E_OAID_NOT_SUPPORTED" to { device(init = 1008611) },
        "E_OAID_SDK" to { device(init = 1008613) },
        "E_OAID_SDK" to { device(init = 1008615) },
        "E_OAID_CERTIFICATE" to { device(init = 1008616) },
        "E_OAID_NOT_SUPPORTED" to { device(supported = false) },
        "E_OAID_PERMISSION_REQUIRED" to { device(limited = true, page = true) },
        "E_OAID_EMPTY" to { device(oaid = " ") },
        "id" to { device(limited = true) },
      )) {
        answer()
        val p = oaid().await()
        // code is null on success, so the elvis falls back to the resolved oaid for the
        // comparison.
        assertEquals(code, p.code ?: p.map["oaid"])
      }
    } finally {
      saved.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
    }
  }

  @Test
  fun pendingRequestTimesOutAfter15sOrEndsWithTheModule() {
    // With this init result the request is still open after 14 simulated seconds and rejects with
    // a timeout at 15.
    device(init = 1008614)
    val timedOut = oaid()
    idle(14)
    assertFalse(timedOut.settled)
    idle(1)
    assertEquals("E_OAID_TIMEOUT", timedOut.code)
    val pending = oaid()
    // invalidate must reject a request that is still pending; await is used because that rejection
    // may not have landed when invalidate returns.
    m.invalidate()
    assertEquals("E_MODULE_INVALIDATED", pending.await().code)
  }

  @Test
  fun permissionIsAskedOncePerProcessAndGrantedWhenThePageCloses() {
    resetPrompt()
    assertEquals("E_PRIVACY_NOT_GRANTED", PromiseImpl().also { m.requestOaidPermission(false, it) }.code)
    device(limited = true, page = true)
    val first = askPermission()
    // Creating the permission page from the intent the module started plays the part of the system
    // showing it.
    val page = Robolectric.buildActivity(PermissionTransparentActivity::class.java, shadowOf(app).nextStartedActivity).create()
    assertFalse(first.settled)
    // The device answer changes to not limited before the page closes, and the request then
    // resolves as granted and prompted.
    device(page = true)
    page.destroy()
    idle()
    assertEquals(mapOf("granted" to true, "prompted" to true), first.value)
    assertEquals(mapOf("granted" to false, "prompted" to false), askPermission().value)
  }

  @Test
  fun permissionIsDeniedAfter60sOrOnTheThirdLaunchOfItsPage() {
    device(limited = true, page = true)
    // Runs the prompt twice, once waiting out 60 simulated seconds and once launching the
    // permission page three times; both must end denied but prompted.
    for (relaunch in listOf(false, true)) {
      resetPrompt()
      val p = askPermission()
      if (relaunch) {
        // The promise must still be open before each launch, so it is the third launch that
        // settles it.
        repeat(3) { assertFalse(p.settled); Robolectric.buildActivity(PermissionTransparentActivity::class.java).create(); idle() }
      } else {
        idle(59)
        assertFalse(p.settled)
        idle(1)
      }
      assertEquals(mapOf("granted" to false, "prompted" to true), p.value)
    }
  }

  private companion object {
    const val OK = MdidSdkHelper.INIT_INFO_RESULT_OK
  }
}
