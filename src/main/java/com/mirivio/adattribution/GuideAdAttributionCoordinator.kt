/*
 * Wraps two ad attribution SDKs in one singleton. initialize starts both once, with phone-state,
 * IMEI, OAID and IP collection turned off; the track methods forward flat JSON event parameters
 * only after that. Deep links are handled whether or not initialization ran: handleIntent passes
 * an intent's data string to processOceanEngineDeepLink, which reads click and track ids from the
 * query and sends an attribution record to the runtime module. capability reports configuration,
 * emulator detection and SDK versions to JavaScript as a map.
 */
package com.mirivio.adattribution

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.depend.CustomAndroidIDCallback
import com.bytedance.ads.convert.event.ConvertReportHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.mirivio.runtime.MiriVioRuntimeModule
import com.qq.gdt.action.GDTAction
import com.qq.gdt.action.PrivateController
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Initializes the GDT and Ocean Engine attribution SDKs and forwards events to them. Nothing is
 * initialized on emulators.
 */
object GuideAdAttributionCoordinator {
  private const val GDT_APP_ID = "YOUR_GDT_APP_ID"
  private const val GDT_SECRET_KEY = "YOUR_GDT_SECRET_KEY"
  private const val GDT_SDK_VERSION = "1.9.1"
  private const val OCEAN_ENGINE_SDK_VERSION = "2.0.4"

  @Volatile
  private var initialized = false

  @Volatile
  var latestOceanEngineClickId: String = ""
    private set

  fun initialize(context: Context) {
    // Returns early on every call on an emulator, so initialized stays false there and both track
    // methods return false.
    if (initialized || isEmulator()) return
    val application = context.applicationContext as Application
    GDTAction.setAnidEnable(false)
    GDTAction.setPrivateController(
      object : PrivateController() {
        override fun isCanUsePhoneState() = false

        override fun getDevImei(): String? = null
      },
    )
    GDTAction.init(
      application,
      GDT_APP_ID.trim(),
      GDT_SECRET_KEY.trim(),
    )
    GDTAction.start()
    GDTAction.logAction("START_APP")

    val config = BDConvertConfig()
    config.setAutoSendLaunchEvent(true)
    config.setEnableLog(false)
    config.setPlaySessionEnable(true)
    config.setEnableOAID(false)
    config.setEnableIPFetch(false)
    config.setCustomAndroidIDCallback(
      object : CustomAndroidIDCallback {
        override fun get(): String {
          // Falls back to an empty string when the secure setting is null, because the callback
          // must return a non-null String.
          return Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
      },
    )
    BDConvert.INSTANCE.init(application, config)
    // Set last, so if either SDK init throws, the flag stays false and a later call runs the whole
    // setup again.
    initialized = true
  }

  fun handleIntent(intent: Intent?): Boolean {
    // Returns false for an intent without a data string and for links that are not Ocean Engine
    // links.
    return intent?.dataString?.let(::processOceanEngineDeepLink) ?: false
  }

  /**
   * Records the click and track ids of an Ocean Engine deep link and hands the attribution to the
   * runtime module.
   */
  fun processOceanEngineDeepLink(url: String): Boolean {
    val normalizedUrl = url.trim()
    // Case-insensitive substring test on the whole URL, so a match anywhere in the host, path or
    // query qualifies.
    if (!normalizedUrl.contains("oceanengine", ignoreCase = true)) return false
    // If parsing fails, uri stays null and readQueryValue returns empty ids, so the attribution is
    // still recorded with blank ids.
    val uri = runCatching { Uri.parse(normalizedUrl) }.getOrNull()
    // Tries 'clickid' first, then 'click_id'. For example, ?clickid=%20&click_id=x gives 'x',
    // because a value that is blank after decoding and trimming is skipped.
    val clickId = uri.readQueryValue("clickid", "click_id")
    val trackId = uri.readQueryValue("track_id", "trackid")
    if (clickId.isNotBlank()) latestOceanEngineClickId = clickId
    captureOceanEngineAttribution(normalizedUrl, clickId, trackId)
    return true
  }

  /**
   * Returns false before initialization or for a blank name. Malformed or nested params throw from
   * parseFlatJson instead of returning false.
   */
  fun trackGdtEvent(eventName: String, paramsJson: String): Boolean {
    if (!initialized || eventName.isBlank()) return false
    GDTAction.logAction(eventName.trim(), parseFlatJson(paramsJson))
    return true
  }

  fun trackOceanEngineEvent(eventName: String, paramsJson: String): Boolean {
    if (!initialized || eventName.isBlank()) return false
    ConvertReportHelper.onEventV3(eventName.trim(), parseFlatJson(paramsJson))
    return true
  }

  /**
   * available and reportingEnabled are always true and trackingAuthorized always false. The two
   * SDK availability flags depend only on emulator detection, not on whether initialize ran.
   */
  fun capability(): WritableMap {
    val simulator = isEmulator()
    return Arguments.createMap().apply {
      putBoolean("available", true)
      putBoolean("configured", isConfigured())
      putBoolean("gdtAvailable", !simulator)
      putString("gdtSdkVersion", GDT_SDK_VERSION)
      putBoolean("initialized", initialized)
      putBoolean("oceanEngineAvailable", !simulator)
      putString("oceanEngineSdkVersion", OCEAN_ENGINE_SDK_VERSION)
      putString("platform", "android")
      putBoolean("reportingEnabled", true)
      putBoolean("simulator", simulator)
      putBoolean("trackingAuthorized", false)
    }
  }

  fun isConfigured(): Boolean = GDT_APP_ID.isNotBlank() && GDT_SECRET_KEY.isNotBlank()

  /**
   * Any single match counts as an emulator; for example, a PRODUCT containing 'sdk' makes this
   * true.
   */
  fun isEmulator(): Boolean =
    Build.FINGERPRINT.startsWith("generic") ||
      Build.FINGERPRINT.lowercase(Locale.ROOT).contains("emulator") ||
      Build.MODEL.contains("Emulator") ||
      Build.MODEL.contains("Android SDK built for") ||
      Build.MANUFACTURER.contains("Genymotion") ||
      Build.PRODUCT.contains("sdk")

  private fun captureOceanEngineAttribution(url: String, clickId: String, trackId: String) {
    // Sends a fixed promotion code and the current epoch milliseconds as a double, along with the
    // ids and the trimmed URL.
    MiriVioRuntimeModule.captureAttribution(
      "oceanEngine",
      JSONObject()
        .put("clickId", clickId)
        .put("promotionCode", "t1")
        .put("timestamp", System.currentTimeMillis().toDouble())
        .put("trackId", trackId)
        .put("url", url)
        .toString(),
    )
  }

  private fun parseFlatJson(value: String): JSONObject {
    // A blank string becomes an empty object. Any other invalid JSON makes the JSONObject
    // constructor throw JSONException.
    val parsed = JSONObject(value.ifBlank { "{}" })
    val keys = parsed.keys()
    while (keys.hasNext()) {
      val child = parsed.opt(keys.next())
      // Allows only one level: {"a":1} passes, but {"a":{"b":1}} or {"a":[1]} throws
      // IllegalArgumentException.
      if (child is JSONObject || child is JSONArray) {
        throw IllegalArgumentException("事件参数只支持一层 JSON")
      }
    }
    return parsed
  }

  private fun Uri?.readQueryValue(vararg names: String): String {
    if (this == null) return ""
    return names.firstNotNullOfOrNull { name ->
      runCatching { getQueryParameter(name) }.getOrNull()?.trim()?.takeIf(String::isNotBlank)
    }.orEmpty()
  }
}
