/*
 * Exposes the OpenInstall coordinator to JavaScript as a React Native module named
 * GuideOpenInstall. Calls are expected in this order: initialize first, after privacy consent and
 * only when an app key is configured, and then getInstallParameters, which rejects until
 * initialization has succeeded. Every result is delivered through the Promise, either as a
 * capability map, an attribution map, or a rejection with one of the E_ codes below.
 */
package com.mirivio.openinstall

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.model.AppData

@ReactModule(name = GuideOpenInstallModule.NAME)
class GuideOpenInstallModule(
    reactContext: ReactApplicationContext,
) : NativeGuideOpenInstallSpec(reactContext) {
    override fun getName(): String = NAME

    override fun getCapability(promise: Promise) {
        promise.resolve(GuideOpenInstallCoordinator.capability(reactApplicationContext))
    }

    /**
     * The two checks run on the calling thread and reject at once. Only the SDK work is posted to
     * the UI thread, and the promise settles there.
     */
    override fun initialize(privacyGranted: Boolean, promise: Promise) {
        if (!privacyGranted) {
            promise.reject(ERROR_PRIVACY, "用户同意隐私政策前禁止初始化 OpenInstall SDK")
            return
        }

        if (!GuideOpenInstallCoordinator.isConfigured(reactApplicationContext)) {
            promise.reject(ERROR_CONFIGURATION, "未配置 GUIDE_OPENINSTALL_APP_KEY")
            return
        }

        UiThreadUtil.runOnUiThread {
            try {
                GuideOpenInstallCoordinator.initialize(reactApplicationContext)
                // Replays the current activity's intent as a wake-up so that a launch link
                // received before consent is still captured. A null activity only logs and returns
                // false.
                GuideOpenInstallCoordinator.handleWakeUp(currentActivity?.intent)
                promise.resolve(GuideOpenInstallCoordinator.capability(reactApplicationContext))
            } catch (error: Exception) {
                // Any exception from init or from the wake-up handling is turned into an
                // initialization rejection instead of crashing the UI thread.
                promise.reject(ERROR_INITIALIZATION, error.message ?: "OpenInstall 初始化失败", error)
            }
        }
    }

    override fun getInstallParameters(timeoutSeconds: Double, promise: Promise) {
        if (!GuideOpenInstallCoordinator.initialized) {
            promise.reject(ERROR_NOT_INITIALIZED, "请先初始化 OpenInstall SDK")
            return
        }

        // toInt truncates before clamping to 5..60. For example, 2.9 becomes 2 and then 5, 120
        // becomes 60, and NaN becomes 0 and then 5.
        val timeout = timeoutSeconds.toInt().coerceIn(MIN_TIMEOUT_SECONDS, MAX_TIMEOUT_SECONDS)
        OpenInstall.getInstall({ appData, error ->
            val timedOut = error?.errorCode == -4
            if (error != null && !timedOut) {
                promise.reject(
                    ERROR_INSTALL_PARAMETERS,
                    error.errorMsg?.takeIf(String::isNotBlank) ?: "OpenInstall 安装参数获取失败",
                )
                return@getInstall
            }

            promise.resolve(attributionMap(appData, timedOut))
        }, timeout)
    }

    companion object {
        const val NAME = "GuideOpenInstall"

        private const val ERROR_CONFIGURATION = "E_OPENINSTALL_CONFIGURATION"
        private const val ERROR_INITIALIZATION = "E_OPENINSTALL_INITIALIZATION"
        private const val ERROR_INSTALL_PARAMETERS = "E_OPENINSTALL_INSTALL_PARAMETERS"
        private const val ERROR_NOT_INITIALIZED = "E_OPENINSTALL_NOT_INITIALIZED"
        private const val ERROR_PRIVACY = "E_PRIVACY_NOT_GRANTED"
        private const val MAX_TIMEOUT_SECONDS = 60
        private const val MIN_TIMEOUT_SECONDS = 5

        /**
         * Gives the install result the same keys and defaults as the wake-up JSON payload, but as
         * a WritableMap with source "install".
         */
        private fun attributionMap(appData: AppData?, timedOut: Boolean): WritableMap = Arguments.createMap().apply {
            putString("bindDataJson", appData?.data?.takeIf(String::isNotBlank) ?: "{}")
            putString("channelCode", appData?.channel.orEmpty())
            putString("source", "install")
            putBoolean("timedOut", timedOut)
            putDouble("timestamp", System.currentTimeMillis().toDouble())
        }
    }
}
