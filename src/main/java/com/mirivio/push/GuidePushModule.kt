/*
 * Connects a React Native module to the push SDK on Android. JavaScript must call initialize
 * first: it checks privacy consent and the configured app id, turns off ICCID and MAC collection,
 * and starts the SDK once per module instance. The `initialized` flag then gates the alias calls
 * through runSdkOperation and decides whether getClientId asks the SDK at all. A notification
 * permission request keeps one promise at a time in pendingPermissionPromise, which the activity's
 * permission callback settles. Launch and new intents go to GuidePushEventStore, and
 * drainPendingEvents resolves with what its drain returns.
 */
package com.mirivio.push

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.igexin.sdk.PushManager

@ReactModule(name = GuidePushModule.NAME)
class GuidePushModule(
  reactContext: ReactApplicationContext,
) : NativeGuidePushSpec(reactContext), PermissionListener {
  /**
   * Set only after the SDK initialize call returns without throwing and never reset, so a later
   * initialize skips SDK setup and only captures the intent again.
   */
  private var initialized = false
  /**
   * Holds the promise of the one request in flight; while it is non-null, requestPermission
   * rejects new callers until onRequestPermissionsResult or invalidate clears it.
   */
  private var pendingPermissionPromise: Promise? = null

  /**
   * Forwards intents delivered to an activity that is already running, alongside the launch intent
   * that initialize captures.
   */
  private val activityListener =
    object : BaseActivityEventListener() {
      override fun onNewIntent(intent: Intent) {
        GuidePushEventStore.captureIntent(reactApplicationContext, intent)
      }
    }

  /**
   * Registered at construction so intents that arrive before initialize are still forwarded;
   * invalidate removes it again.
   */
  init {
    reactContext.addActivityEventListener(activityListener)
  }

  override fun getName(): String = NAME

  override fun invalidate() {
    reactApplicationContext.removeActivityEventListener(activityListener)
    // Dropping the promise here means a permission result that arrives after teardown resolves
    // nothing.
    pendingPermissionPromise = null
    super.invalidate()
  }

  override fun initialize(privacyGranted: Boolean, promise: Promise) {
    // Consent is checked before anything else, so a call without consent never touches the SDK,
    // even after an earlier successful initialize.
    if (!privacyGranted) {
      promise.reject(ERROR_PRIVACY, "用户同意隐私政策前禁止初始化个推 SDK")
      return
    }

    try {
      if (!initialized) {
        // Throws for a missing or placeholder app id before the SDK is touched; the catch below
        // turns this into an ERROR_INITIALIZATION rejection, and initialized stays false.
        requireConfiguredAppId()
        val manager = PushManager.getInstance()
        manager.setIccIdEnable(reactApplicationContext, false)
        manager.setMacEnable(reactApplicationContext, false)
        manager.initialize(reactApplicationContext)
        initialized = true
      }
      // Runs on every successful call, repeats included; when there is no current activity, null
      // is passed.
      GuidePushEventStore.captureIntent(
        reactApplicationContext,
        currentActivity?.intent,
      )
      promise.resolve(initializationResult())
    } catch (error: Exception) {
      promise.reject(
        ERROR_INITIALIZATION,
        error.message ?: "个推初始化失败",
        error,
      )
    }
  }

  /**
   * Before initialize succeeds, this resolves with an empty string instead of querying the SDK.
   */
  override fun getClientId(promise: Promise) {
    promise.resolve(
      if (initialized) {
        PushManager.getInstance().getClientid(reactApplicationContext).orEmpty()
      } else {
        ""
      },
    )
  }

  override fun getPermissionStatus(promise: Promise) {
    promise.resolve(permissionResult())
  }

  override fun requestPermission(promise: Promise) {
    // Below Android 13 there is no runtime notification permission, and when notifications are
    // already on there is nothing to ask, so both cases resolve the current status at once.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
      notificationsEnabled()
    ) {
      promise.resolve(permissionResult())
      return
    }

    if (pendingPermissionPromise != null) {
      promise.reject(ERROR_PERMISSION_BUSY, "通知权限请求正在进行")
      return
    }

    // Only an activity that implements PermissionAwareActivity can route the result back to this
    // listener; any other activity, or none, is rejected.
    val activity = currentActivity as? PermissionAwareActivity
    if (activity == null) {
      promise.reject(
        ERROR_ACTIVITY_UNAVAILABLE,
        "当前没有可用于申请通知权限的 Activity",
      )
      return
    }

    // Stored before the request so the callback can find it.
    pendingPermissionPromise = promise
    activity.requestPermissions(
      arrayOf(Manifest.permission.POST_NOTIFICATIONS),
      REQUEST_NOTIFICATION_PERMISSION,
      this,
    )
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray,
  ): Boolean {
    // Returning false for other request codes leaves those results to other listeners.
    if (requestCode != REQUEST_NOTIFICATION_PERMISSION) {
      return false
    }

    // The status is read again from the system instead of from grantResults, so the caller gets
    // the same shape as getPermissionStatus.
    pendingPermissionPromise?.resolve(permissionResult())
    pendingPermissionPromise = null
    return true
  }

  override fun openNotificationSettings(promise: Promise) {
    try {
      val intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
          // Starting an activity from the application context needs the new-task flag.
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          putExtra(
            Settings.EXTRA_APP_PACKAGE,
            reactApplicationContext.packageName,
          )
        }
      reactApplicationContext.startActivity(intent)
      promise.resolve(true)
    } catch (error: Exception) {
      promise.reject(
        ERROR_OPEN_SETTINGS,
        error.message ?: "打开通知设置失败",
        error,
      )
    }
  }

  override fun bindAlias(alias: String, sequence: String, promise: Promise) {
    // Resolves with the Boolean the SDK call returns, or rejects with ERROR_NOT_INITIALIZED before
    // initialize.
    runSdkOperation(promise) {
      PushManager.getInstance().bindAlias(reactApplicationContext, alias)
    }
  }

  override fun unbindAlias(alias: String, sequence: String, promise: Promise) {
    runSdkOperation(promise) {
      PushManager.getInstance().unBindAlias(
        reactApplicationContext,
        alias,
        false,
      )
    }
  }

  override fun setBadge(count: Double, promise: Promise) {
    // JavaScript numbers arrive as Double: toInt truncates and negatives clamp to 0, so 3.7
    // becomes 3 and -2 becomes 0.
    val badgeCount = count.toInt().coerceAtLeast(0)
    try {
      val getuiSuccess = PushManager.getInstance().setBadgeNum(reactApplicationContext, badgeCount)
      Log.d(BADGE_TAG, "个推 SDK 设置角标数量: $badgeCount (成功: $getuiSuccess)")
      
      // 如果个推 SDK 失败或返回 false，尝试使用厂商兼容方案
      val success = if (getuiSuccess) {
        true
      } else {
        GuidePushBadgeCompat.setBadge(reactApplicationContext, badgeCount)
      }
      
      promise.resolve(success)
    } catch (error: Exception) {
      // When the SDK call throws, the compat path is still tried and the promise resolves with its
      // result instead of rejecting.
      Log.w(BADGE_TAG, "个推 SDK 设置角标失败，尝试厂商兼容方案", error)
      val success = GuidePushBadgeCompat.setBadge(reactApplicationContext, badgeCount)
      promise.resolve(success)
    }
  }

  override fun drainPendingEvents(promise: Promise) {
    promise.resolve(GuidePushEventStore.drain())
  }

  /**
   * clientId and sdkVersion fall back to empty strings when the SDK returns null.
   */
  private fun initializationResult(): WritableMap =
    Arguments.createMap().apply {
      putString(
        "clientId",
        PushManager.getInstance().getClientid(reactApplicationContext).orEmpty(),
      )
      putBoolean("initialized", initialized)
      putString("platform", "android")
      putString(
        "sdkVersion",
        PushManager.getInstance().getVersion(reactApplicationContext).orEmpty(),
      )
      putBoolean("simulator", false)
    }

  private fun permissionResult(): WritableMap {
    val enabled = notificationsEnabled()
    return Arguments.createMap().apply {
      // canAskAgain is true only when notifications are off on Android 13 or later, the one case
      // where requestPermission shows a prompt.
      putString("status", if (enabled) "authorized" else "denied")
      // Android 平台不支持通知角标权限设置
      putInt("badgeEnabled", -1) // -1 表示平台不支持
      putBoolean(
        "canAskAgain",
        !enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU,
      )
    }
  }

  private fun notificationsEnabled(): Boolean {
    // Both checks must pass: the compat app-wide switch and, on Android 8 and later, the manager's
    // importance, where IMPORTANCE_NONE counts as blocked and a null manager does not.
    val compatEnabled =
      NotificationManagerCompat
        .from(reactApplicationContext)
        .areNotificationsEnabled()
    if (!compatEnabled) {
      return false
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return true
    }

    val manager =
      reactApplicationContext.getSystemService(
        NotificationManager::class.java,
      )
    val notificationsBlocked =
      manager?.importance == NotificationManager.IMPORTANCE_NONE
    return !notificationsBlocked
  }

  @Throws(PackageManager.NameNotFoundException::class)
  private fun requireConfiguredAppId() {
    val applicationInfo =
      reactApplicationContext.packageManager.getApplicationInfo(
        reactApplicationContext.packageName,
        PackageManager.GET_META_DATA,
      )
    // A missing meta-data bundle or PUSH_APPID key gives an empty string, which the blank check
    // below rejects.
    val appId =
      applicationInfo.metaData?.getString("PUSH_APPID").orEmpty()
    // 未替换的构建占位符视为未配置
    if (appId.isBlank() || appId.startsWith("\${")) {
      throw IllegalArgumentException("未配置 GUIDE_GETUI_ANDROID_APP_ID")
    }
  }

  /**
   * Shared guard for the alias calls: it rejects before initialize, otherwise resolves with the
   * operation's Boolean and turns any exception into ERROR_OPERATION.
   */
  private fun runSdkOperation(promise: Promise, operation: () -> Boolean) {
    if (!initialized) {
      promise.reject(ERROR_NOT_INITIALIZED, "请先完成个推初始化")
      return
    }

    try {
      promise.resolve(operation())
    } catch (error: Exception) {
      promise.reject(
        ERROR_OPERATION,
        error.message ?: "个推操作失败",
        error,
      )
    }
  }

  companion object {
    const val NAME = "GuidePush"
    /**
     * Matched in onRequestPermissionsResult to pick out this module's result.
     */
    private const val REQUEST_NOTIFICATION_PERMISSION = 4107
    private const val BADGE_TAG = "GuidePushBadge"
    private const val ERROR_PRIVACY = "E_PRIVACY_NOT_GRANTED"
    private const val ERROR_INITIALIZATION = "E_PUSH_INITIALIZATION"
    private const val ERROR_NOT_INITIALIZED = "E_PUSH_NOT_INITIALIZED"
    private const val ERROR_OPERATION = "E_PUSH_OPERATION"
    private const val ERROR_PERMISSION_BUSY = "E_PUSH_PERMISSION_BUSY"
    private const val ERROR_ACTIVITY_UNAVAILABLE =
      "E_PUSH_ACTIVITY_UNAVAILABLE"
    private const val ERROR_OPEN_SETTINGS = "E_PUSH_OPEN_SETTINGS"
  }
}
