package com.mirivio.systemcontrols

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import java.util.Locale

@ReactModule(name = GuideSystemControlsModule.NAME)
class GuideSystemControlsModule(
  private val reactContext: ReactApplicationContext
) : NativeGuideSystemControlsSpec(reactContext) {
  companion object {
    const val NAME = "GuideSystemControls"
    const val ERROR_SYSTEM_CONTROL = "E_SYSTEM_CONTROL"
    const val ERROR_ACTIVITY_UNAVAILABLE = "E_SYSTEM_CONTROL_ACTIVITY_UNAVAILABLE"
    const val ERROR_APP_STORE = "E_APP_STORE"
    private const val OPPO_COMMENT_REQUEST_CODE = 100
    /**
     * Read only when the reflective brand lookup in isHarmonyOs throws; any non-blank value counts
     * as a match.
     */
    private val HARMONY_PROPERTIES = listOf(
      "ro.build.ohos.devicetype",
      "persist.sys.ohos.osd.cloud.switch"
    )
    /**
     * Checked first by getPlatformInfo; a match here also sets the harmonyOs flag.
     */
    private val HARMONY_NEXT_PROPERTIES = listOf(
      "ro.product.anco.devicetype",
      "ro.sys.anco.product.software.version",
      "ro.product.os.dist.anco.apiversion",
      "ro.product.os.dist.anco.releasetype"
    )
  }

  private val audioManager = reactContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  /**
   * Order matters: when preferredMarket finds nothing, openAppStore takes the first installed
   * entry of this list.
   */
  private val marketPackages = listOf(
    "com.tencent.android.qqdownloader",
    "com.huawei.appmarket",
    "com.hihonor.appmarket",
    "com.oppo.market",
    "com.heytap.market",
    "com.bbk.appstore",
    "com.xiaomi.market",
    "com.sec.android.app.samsungapps",
    "com.meizu.mstore",
    "com.qihoo.appstore",
    "com.baidu.appsearch",
  )

  override fun getName(): String = NAME

  override fun getState(promise: Promise) {
    withActivity(promise) { activity ->
      val window = activity.window
      // A negative value means the window follows the system setting, so the 0..255 system value
      // is scaled instead, e.g. 128 gives about 0.50; if that setting is missing, getInt throws
      // and withActivity rejects.
      val rawBrightness = window.attributes.screenBrightness
      val brightness = if (rawBrightness >= 0f) {
        rawBrightness
      } else {
        Settings.System.getInt(reactContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
      }
      val state = Arguments.createMap().apply {
        putDouble("brightness", brightness.toDouble())
        putDouble("volume", normalizedVolume())
      }
      promise.resolve(state)
    }
  }

  override fun setAppBrightness(value: Double, promise: Promise) {
    withActivity(promise) { activity ->
      val window = activity.window
      val attributes = window.attributes
      // Clamped to 0..1 and applied only to this window. The attributes must be assigned back for
      // the window to pick up the change.
      attributes.screenBrightness = value.coerceIn(0.0, 1.0).toFloat()
      window.attributes = attributes
      promise.resolve(true)
    }
  }

  override fun setMusicVolume(value: Double, promise: Promise) {
    try {
      val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
      // Truncates toward zero: with a maximum of 15, 0.5 gives 7, and any value below 1/15 mutes
      // the stream. Flags 0 shows no volume UI.
      val target = (value.coerceIn(0.0, 1.0) * maxVolume).toInt()
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0)
      promise.resolve(true)
    } catch (throwable: Throwable) {
      promise.reject(ERROR_SYSTEM_CONTROL, throwable.message ?: "设置媒体音量失败", throwable)
    }
  }

  override fun getPlatformInfo(promise: Promise) {
    val isHarmonyOsNext = hasAnyProperty(HARMONY_NEXT_PROPERTIES)
    val isHarmonyOs = isHarmonyOsNext || isHarmonyOs()
    val info = Arguments.createMap().apply {
      putBoolean("harmonyOs", isHarmonyOs)
      putBoolean("harmonyOsNext", isHarmonyOsNext)
      putString("manufacturer", Build.MANUFACTURER)
    }
    promise.resolve(info)
  }

  override fun openAppStore(promise: Promise) {
    try {
      val installed = marketPackages.filter(::isPackageInstalled)
      val preferred = preferredMarket(installed) ?: installed.firstOrNull()
      val packageName = reactContext.packageName
      val success = if (preferred == null) {
        openMarket(null, "market://details?id=$packageName")
      } else {
        when (preferred) {
          "com.heytap.market", "com.oppo.market" -> openOppoComment(preferred, packageName)
          "com.bbk.appstore" -> openVivoComment(preferred, packageName)
          "com.hihonor.appmarket" -> openHonorComment(preferred, packageName)
          else -> openMarket(preferred, "market://details?id=$packageName")
        }
      }
      // Openers catch their own launch errors and return false, so rejection covers only other
      // throws.
      promise.resolve(success)
    } catch (throwable: Throwable) {
      promise.reject(ERROR_APP_STORE, throwable.message ?: "打开应用商店失败", throwable)
    }
  }

  private fun preferredMarket(installed: List<String>): String? {
    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
    // Substring matches are tested top to bottom and the first match wins, so honor is tested
    // before huawei.
    val priority = when {
      manufacturer.contains("honor") -> listOf("com.hihonor.appmarket")
      manufacturer.contains("huawei") -> listOf("com.huawei.appmarket")
      manufacturer.contains("xiaomi") || manufacturer.contains("redmi") -> listOf("com.xiaomi.market")
      manufacturer.contains("oppo") || manufacturer.contains("oneplus") || manufacturer.contains("realme") -> listOf("com.heytap.market", "com.oppo.market")
      manufacturer.contains("vivo") || manufacturer.contains("iqoo") -> listOf("com.bbk.appstore")
      manufacturer.contains("samsung") -> listOf("com.sec.android.app.samsungapps")
      manufacturer.contains("meizu") -> listOf("com.meizu.mstore")
      else -> emptyList()
    }
    // If no priority package is installed, com.tencent.android.qqdownloader is returned if
    // present, otherwise null. openAppStore then uses the first installed entry of marketPackages.
    return priority.firstOrNull(installed::contains)
      ?: installed.firstOrNull { it == "com.tencent.android.qqdownloader" }
  }

  private fun openOppoComment(market: String, packageName: String): Boolean {
    // A missing package gives -1 from marketVersion, which also lands here and opens only the
    // details page.
    if (marketVersion(market) < 84000L) {
      return openMarket(market, "market://details?id=$packageName")
    }
    val activity = reactContext.currentActivity
      ?: return openMarket(market, "market://details?id=$packageName")
    return try {
      // Needs an Activity because startActivityForResult is an Activity method. Any launch failure
      // falls back to the details link on the same market.
      activity.startActivityForResult(
        Intent(Intent.ACTION_VIEW, Uri.parse("oaps://mk/developer/comment?pkg=$packageName"))
          .setPackage(market),
        OPPO_COMMENT_REQUEST_CODE,
      )
      true
    } catch (_: Throwable) {
      openMarket(market, "market://details?id=$packageName")
    }
  }

  private fun openVivoComment(market: String, packageName: String): Boolean {
    val url = buildString {
      append("market://details?id=")
      append(packageName)
      if (marketVersion(market) >= 5020L) {
        append("&th_name=need_comment")
      }
    }
    return openMarket(market, url)
  }

  private fun openHonorComment(market: String, packageName: String): Boolean {
    val url = if (marketVersion(market) >= 160036301L) {
      "market://comment?id=$packageName"
    } else {
      "market://details?id=$packageName"
    }
    return openMarket(market, url)
  }

  private fun openMarket(market: String?, url: String): Boolean =
    try {
      // NEW_TASK is needed because the launch goes through the application context rather than an
      // Activity.
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // With a null market the intent stays implicit, so the system picks the handler.
      market?.let(intent::setPackage)
      reactContext.startActivity(intent)
      true
    } catch (_: Throwable) {
      false
    }

  private fun isPackageInstalled(packageName: String): Boolean =
    try {
      reactContext.packageManager.getPackageInfo(packageName, 0)
      true
    } catch (_: PackageManager.NameNotFoundException) {
      false
    }

  /**
   * Returns -1 for an uninstalled package, which is below every threshold the openers compare
   * against.
   */
  private fun marketVersion(packageName: String): Long =
    try {
      val packageInfo = reactContext.packageManager.getPackageInfo(packageName, 0)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
      } else {
        @Suppress("DEPRECATION")
        packageInfo.versionCode.toLong()
      }
    } catch (_: PackageManager.NameNotFoundException) {
      -1L
    }

  private fun hasAnyProperty(keys: List<String>): Boolean =
    keys.any { systemProperty(it).isNotBlank() }

  // Falls back to system properties only when the Huawei BuildEx API is unavailable.
  private fun isHarmonyOs(): Boolean =
    try {
      val buildEx = Class.forName("com.huawei.system.BuildEx")
      val osBrand = buildEx.getMethod("getOsBrand").invoke(null)?.toString().orEmpty()
      osBrand.contains("harmony", ignoreCase = true)
    } catch (_: Throwable) {
      hasAnyProperty(HARMONY_PROPERTIES)
    }

  private fun systemProperty(key: String): String =
    try {
      // Reads android.os.SystemProperties by reflection. Any failure yields an empty string, which
      // hasAnyProperty treats as absent.
      val systemProperties = Class.forName("android.os.SystemProperties")
      systemProperties.getMethod("get", String::class.java).invoke(null, key)?.toString().orEmpty()
    } catch (_: Throwable) {
      ""
    }

  private fun normalizedVolume(): Double {
    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    // Avoids dividing by zero when the stream reports no volume range.
    if (maxVolume == 0) return 0.0
    return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble() / maxVolume
  }

  private fun withActivity(promise: Promise, block: (Activity) -> Unit) {
    val activity = reactContext.currentActivity
    // A finishing Activity is rejected with the same code as a missing one.
    if (activity == null || activity.isFinishing) {
      promise.reject(ERROR_ACTIVITY_UNAVAILABLE, "当前没有可用的 Activity")
      return
    }
    // The block runs later on the UI thread, so it must settle the promise itself. A throw inside
    // it rejects with ERROR_SYSTEM_CONTROL.
    activity.runOnUiThread {
      try {
        block(activity)
      } catch (throwable: Throwable) {
        promise.reject(ERROR_SYSTEM_CONTROL, throwable.message ?: "系统控制失败", throwable)
      }
    }
  }
}
