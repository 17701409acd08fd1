/*
 * Coordinates the process-wide OpenInstall SDK state for the app and the React Native module.
 * preInitialize and isConfigured read the app key from manifest metadata, and initialize switches
 * off clipboard and serial reading before initializing the SDK once. handleWakeUp works only after
 * initialize has run. It turns a wake-up callback into a JSON attribution payload and hands it to
 * MiriVioRuntimeModule.captureAttribution. The volatile initialized flag can be set only here and
 * is exposed through capability.
 */
package com.mirivio.openinstall

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.fm.openinstall.OpenInstall
import com.mirivio.runtime.MiriVioRuntimeModule
import org.json.JSONObject

internal object GuideOpenInstallCoordinator {
    /**
     * Volatile so that a write made during initialize on the UI thread is seen by
     * getInstallParameters and capability callers on other threads.
     */
    @Volatile
    var initialized = false
        private set

    fun preInitialize(context: Context) {
        if (isConfigured(context)) {
            OpenInstall.preInit(context.applicationContext)
        }
    }

    fun initialize(context: Context) {
        // Repeated calls are no-ops, so the SDK flags and init run at most once per process while
        // the flag stays true.
        if (initialized) {
            return
        }

        OpenInstall.clipBoardEnabled(false)
        OpenInstall.serialEnabled(false)
        OpenInstall.init(context.applicationContext)
        initialized = true
    }

    fun handleWakeUp(intent: Intent?): Boolean {
        if (!initialized || intent == null) {
            Log.i(ENTRY_TAG, "handleWakeUp ignored source=openInstall initialized=$initialized intentPresent=${intent != null}")
            return false
        }

        Log.i(ENTRY_TAG, "handleWakeUp source=openInstall uri=${intent.data}")
        // Returns whatever getWakeUp returns; the attribution itself arrives later in the
        // callback.
        return OpenInstall.getWakeUp(intent) { appData, error ->
            if (error != null || appData == null) {
                Log.w(ENTRY_TAG, "wakeup callback ignored source=openInstall error=${error?.errorMsg}")
                return@getWakeUp
            }

            // Null or blank data becomes "{}" and a missing channel becomes "", so the payload has
            // the same keys and defaults as the install map in GuideOpenInstallModule, with source
            // "wakeup".
            val payload = JSONObject()
                .put("bindDataJson", appData.data?.takeIf(String::isNotBlank) ?: "{}")
                .put("channelCode", appData.channel.orEmpty())
                .put("source", "wakeup")
                .put("timedOut", false)
                .put("timestamp", System.currentTimeMillis().toDouble())
                .toString()

            Log.i(ENTRY_TAG, "wakeup callback source=openInstall payload=$payload")
            MiriVioRuntimeModule.captureAttribution("openInstall", payload)
        }
    }

    fun capability(context: Context): WritableMap = Arguments.createMap().apply {
        putBoolean("available", true)
        putBoolean("configured", isConfigured(context))
        putBoolean("initialized", initialized)
        putString("platform", "android")
        putString("sdkVersion", OpenInstall.getVersion().orEmpty())
    }

    fun isConfigured(context: Context): Boolean {
        val application = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA,
        )
        val appKey = application.metaData
            ?.getString("com.openinstall.APP_KEY")
            ?.trim()
            .orEmpty()
        // Rejects blank keys and keys beginning with the literal text ${, so a key left in that
        // template form counts as unconfigured.
        return appKey.isNotBlank() && !appKey.startsWith("\${")
    }

    private const val ENTRY_TAG = "AppEntry.OpenInstall"
}
