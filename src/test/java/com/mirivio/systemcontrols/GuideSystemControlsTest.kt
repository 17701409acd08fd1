/*
 * Exercises the system controls module against Robolectric's settings, audio and package manager
 * shadows. Activity-bound calls go through a MainActivity that is created in every case but
 * resumed only where a case needs it. The cases cover brightness and volume reads and writes with
 * clamping, HarmonyOS detection from system properties, and the choice of app store and rating
 * link by manufacturer and installed store version.
 */
package com.mirivio.systemcontrols

import android.content.Context
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class GuideSystemControlsTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val launch = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create()
  private val module = (app.reactHost.currentReactContext as ReactApplicationContext).getNativeModule("GuideSystemControls") as GuideSystemControlsModule
  private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

  /**
   * Returns the promise itself so a case can read either its error code or its value.
   */
  private fun call(method: (PromiseImpl) -> Unit) = PromiseImpl().also { method(it); shadowOf(Looper.getMainLooper()).idle() }

  @Test
  fun getStateReadsWindowOrSystemBrightnessAndMusicVolume() {
    assertEquals("E_SYSTEM_CONTROL_ACTIVITY_UNAVAILABLE", call(module::getState).code)
    launch.start().resume()
    // The activity is resumed but neither a window brightness nor a system brightness setting
    // exists yet, so the read fails with E_SYSTEM_CONTROL.
    assertEquals("E_SYSTEM_CONTROL", call(module::getState).code)
    Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0)
    assertEquals(mapOf("brightness" to 0.2f.toDouble(), "volume" to 0.4), call(module::getState).value)
    launch.get().finish()
    assertEquals("E_SYSTEM_CONTROL_ACTIVITY_UNAVAILABLE", call(module::getState).code)
  }

  @Test
  fun setAppBrightnessClampsOnThisWindowOnly() {
    val window = launch.start().resume().get().window
    assertEquals(true, call { module.setAppBrightness(1.7, it) }.value)
    assertEquals(1f, window.attributes.screenBrightness)
    // Once the window has its own brightness, getState reports that instead of the system value.
    assertEquals(1.0, (call(module::getState).value as Map<*, *>)["brightness"])
    call { module.setAppBrightness(-0.3, it) }
    assertEquals(0f, window.attributes.screenBrightness)
    // The system brightness setting is never written, so it stays unset.
    assertEquals(null, Settings.System.getString(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
  }

  @Test
  fun setMusicVolumeClampsAndTruncatesToSteps() {
    assertEquals(true, call { module.setMusicVolume(0.99, it) }.value)
    // 0.99 × 15 = 14.85, which truncates to 14, and 2.0 clamps to 15. No resumed activity is
    // needed.
    assertEquals(14, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    call { module.setMusicVolume(2.0, it) }
    assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
  }

  @Test
  fun platformInfoDetectsHarmonyOsFromSystemProperties() {
    ShadowBuild.setManufacturer("HUAWEI")
    val info = { h: Boolean, next: Boolean -> assertEquals(mapOf("harmonyOs" to h, "harmonyOsNext" to next, "manufacturer" to "HUAWEI"), call(module::getPlatformInfo).value) }
    info(false, false)
    ShadowSystemProperties.override("persist.sys.ohos.osd.cloud.switch", "true")
    // The cloud switch alone marks HarmonyOS. The anco release type, with the switch cleared,
    // marks both HarmonyOS and HarmonyOS NEXT.
    info(true, false)
    ShadowSystemProperties.override("persist.sys.ohos.osd.cloud.switch", "")
    ShadowSystemProperties.override("ro.product.os.dist.anco.releasetype", "Release")
    info(true, true)
  }

  @Test
  fun openAppStorePicksTheStoreAndCommentLinkByManufacturerAndVersion() {
    val activity = launch.start().resume().get()
    val pm = shadowOf(app.packageManager)
    // Installs the given stores with their version codes, expects openAppStore to resolve true,
    // removes the stores again, and returns the package and data of the activity that was started.
    fun open(maker: String, vararg stores: Pair<String, Long>): String {
      ShadowBuild.setManufacturer(maker)
      stores.forEach { (name, version) -> pm.installPackage(PackageInfo().apply { packageName = name; longVersionCode = version }) }
      assertEquals(true, call(module::openAppStore).value)
      stores.forEach { pm.removePackage(it.first) }
      val started = shadowOf(app).nextStartedActivity
      return "${started.`package`} ${started.dataString}"
    }
    val d = "market://details?id=com.mirivio.v4"
    // When unresolvable intents are refused, openAppStore resolves false.
    shadowOf(app).checkActivities(true)
    assertEquals(false, call(module::openAppStore).value)
    shadowOf(app).checkActivities(false)
    assertEquals("null $d", open("Google"))
    // The maker's own store beats another installed store. On a maker without its own store, qihoo
    // is picked over baidu.
    assertEquals("com.xiaomi.market $d", open("Xiaomi", "com.tencent.android.qqdownloader" to 0, "com.xiaomi.market" to 0))
    assertEquals("com.qihoo.appstore $d", open("Google", "com.baidu.appsearch" to 0, "com.qihoo.appstore" to 0))
    assertEquals("com.oppo.market $d", open("OPPO", "com.oppo.market" to 83999))
    // realme with both the OPPO and HeyTap stores installed opens HeyTap's oaps comment link,
    // started for a result with request code 100.
    assertEquals("com.heytap.market oaps://mk/developer/comment?pkg=com.mirivio.v4", open("realme", "com.oppo.market" to 90000, "com.heytap.market" to 84000))
    assertEquals(100, shadowOf(activity).nextStartedActivityForResult.requestCode)
    assertEquals("com.bbk.appstore $d", open("vivo", "com.bbk.appstore" to 5019))
    // vivo adds th_name=need_comment at version 5020 but not at 5019.
    assertEquals("com.bbk.appstore $d&th_name=need_comment", open("vivo", "com.bbk.appstore" to 5020))
    assertEquals("com.hihonor.appmarket $d", open("HONOR", "com.hihonor.appmarket" to 160036300))
    // HONOR switches to its comment link at 160036301 but not at 160036300.
    assertEquals("com.hihonor.appmarket market://comment?id=com.mirivio.v4", open("HONOR", "com.hihonor.appmarket" to 160036301))
  }
}
