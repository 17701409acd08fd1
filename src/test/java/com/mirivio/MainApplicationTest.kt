/*
 * Robolectric tests of app-level behavior: memory-pressure warnings sent to JavaScript, the crash
 * screen and its restart, and the WeChat callback activity declared in the manifest. The crash
 * test relies on refusingExit, which turns a process exit into an exception the test survives.
 */
package com.mirivio

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import android.view.View
import com.facebook.react.bridge.Callback
import com.mirivio.v4.wxapi.WXEntryActivity
import java.security.Permission
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

  /** CustomActivityOnCrash ends its process with System.exit; the test JVM refuses it. */
  private fun refusingExit(block: () -> Unit) {
    // A SecurityManager that throws on any exitVM permission check turns System.exit into a
    // SecurityException; the empty catch absorbs it and finally removes the manager.
    System.setSecurityManager(object : SecurityManager() {
      override fun checkPermission(perm: Permission) {
        if (perm.name.startsWith("exitVM")) throw SecurityException()
      }
    })
    try {
      block()
    } catch (_: SecurityException) {
    } finally {
      System.setSecurityManager(null)
    }
  }

  @Test
  fun heapOver70PercentWarnsJavaScriptOncePerCooldownWhileResumed() {
    assertFalse(app.dispatchMemoryPressure())
    val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    val warnings = mutableListOf<Any?>()
    // Records the first argument of each JavaScript event, which the assertions expect to be the
    // event name.
    app.reactHost.currentReactContext!!.jsEventListeners.add(Callback { warnings.add(it[0]) })
    val looper = shadowOf(getMainLooper())
    val runtime = Runtime.getRuntime()
    // Collecting garbage first keeps the starting heap low, so two idle seconds bring no warning.
    System.gc()
    looper.idleFor(Duration.ofSeconds(2))
    assertEquals(0, warnings.size)
    val held = ArrayList<ByteArray>()
    // Allocates 256 KiB blocks until used heap reaches three quarters of the maximum, e.g. about
    // 384 MiB of a 512 MiB limit; held keeps them reachable.
    while (runtime.totalMemory() - runtime.freeMemory() < runtime.maxMemory() * 3 / 4) held.add(ByteArray(1 shl 18))
    looper.idleFor(Duration.ofSeconds(16))
    // Sixteen seconds at high heap bring exactly one warning, although usage stayed above the
    // threshold throughout.
    assertEquals(listOf("guideMemoryPressure"), warnings)
    looper.idleFor(Duration.ofSeconds(2))
    controller.pause()
    looper.idleFor(Duration.ofSeconds(30))
    assertEquals(2, warnings.size)
    // Dropping the blocks lets later tests in the same JVM start well below the heap limit.
    held.clear()
  }

  @Test
  fun mainThreadCrashOpensErrorActivityWhoseRestartRelaunchesMainActivity() {
    // Saved because setting up the providers below changes the default uncaught-exception handler;
    // finally restores it for other tests.
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    try {
      // Creates every manifest content provider from its ProviderInfo, so what they install at
      // startup is in place before the crash below.
      app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
      }
      val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
      refusingExit {
        // Hands a RuntimeException for the main thread to the default handler, as an uncaught
        // crash would; the process exit that follows is absorbed.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(getMainLooper().thread, RuntimeException())
      }
      val crash = shadowOf(app).nextStartedActivity
      val info = app.packageManager.getActivityInfo(crash.component!!, 0)
      // The crash screen must use CrashTheme and the separate :error_activity process, and the
      // crashed MainActivity must already be finishing.
      assertEquals(
        listOf(ErrorActivity::class.java.name, R.style.CrashTheme, "com.mirivio.v4:error_activity", true),
        listOf(info.name, info.theme, info.processName, main.isFinishing),
      )
      val error = Robolectric.buildActivity(ErrorActivity::class.java, crash).setup().get()
      listOf(R.id.crash_root, R.id.img_logo, R.id.tv_info).forEach { assertNotNull(error.findViewById(it)) }
      // The restart path may also exit the process, so the click runs under refusingExit too.
      refusingExit { error.findViewById<View>(R.id.tv_restart)!!.performClick() }
      val restart = shadowOf(error).nextStartedActivity
      assertEquals(MainActivity::class.java.name, restart.component!!.className)
      assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER) && error.isFinishing)
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(previous)
    }
  }

  @Test
  fun weChatOpensItsCallbackActivityFromTheManifest() {
    // Addresses the activity by name as <package>.wxapi.WXEntryActivity, the form an outside app
    // uses to reach it.
    val intent = Intent().setClassName(app.packageName, "${app.packageName}.wxapi.WXEntryActivity")
    val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
    // exported must be true so another app can start the activity.
    assertEquals(listOf(WXEntryActivity::class.java.name, true), listOf(info.name, info.exported))
    assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
  }
}
