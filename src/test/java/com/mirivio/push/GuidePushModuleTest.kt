/*
 * Robolectric tests for GuidePushModule and GuidePushIntentService, which wrap the PushManager
 * push SDK: consent and app-id checks on initialize, client id and aliases, app badges,
 * notification permission, the settings screen and a queue of push events. start launches
 * MainActivity with a chosen intent and returns the module from the React host, and call idles the
 * main looper after each call so posted work has run. Events from the service callbacks and from
 * launch or new intents collect in GuidePushEventStore, and drain returns them once, without
 * timestamps. PushManager has setters and flags such as setFailure, badgeNum and iccIdEnabled,
 * which the tests use to force errors and to read what the module told it.
 */
package com.mirivio.push

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.provider.Settings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GuidePushModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val sdk = PushManager.getInstance()
  private val nm by lazy { shadowOf(app.getSystemService(NotificationManager::class.java)) }
  private lateinit var activity: ActivityController<MainActivity>

  private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): GuidePushModule {
    activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    return (app.reactHost.currentReactContext as ReactApplicationContext).getNativeModule("GuidePush") as GuidePushModule
  }

  private fun call(block: (Promise) -> Unit) = PromiseImpl().also { block(it); shadowOf(getMainLooper()).idle() }

  private fun drain(m: GuidePushModule) = (call(m::drainPendingEvents).value as List<*>).map { (it as Map<*, *>) - "timestamp" }

  @Test
  fun initializeNeedsConsentAndAppIdSetsUpOnceAndRecordsTheLaunchPush() {
    // Clears events left by earlier tests, because the store outlives each activity and module.
    GuidePushEventStore.drain()
    // The launch intent carries a payload in its query, which must come back as a
    // notificationClicked event with source intent.
    val m = start(Intent(Intent.ACTION_VIEW, Uri.parse("gtpushscheme://com.getui.push/detail?payload=p-init")))
    assertEquals("E_PRIVACY_NOT_GRANTED", call { m.initialize(false, it) }.code)
    val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
    // A blank id and the literal ${GETUI_APP_ID} text both make initialize reject.
    for (id in listOf(" ", "\${GETUI_APP_ID}")) {
      meta.putString("PUSH_APPID", id)
      assertEquals("E_PUSH_INITIALIZATION", call { m.initialize(true, it) }.code)
    }
    meta.putString("PUSH_APPID", "YOUR_PUSH_APPID")
    // ICCID and MAC collection are switched on first so the test can see initialize switch both
    // off.
    sdk.setIccIdEnable(app, true)
    sdk.setMacEnable(app, true)
    val expected = mapOf(
      "clientId" to sdk.getClientid(app), "initialized" to true, "platform" to "android",
      "sdkVersion" to sdk.getVersion(app), "simulator" to false,
    )
    assertEquals(expected, call { m.initialize(true, it) }.value)
    assertFalse(sdk.iccIdEnabled || sdk.macEnabled)
    // The second initialize resolves with the same answer but leaves the re-enabled ICCID flag
    // alone, so the SDK setup ran only once.
    sdk.setIccIdEnable(app, true)
    assertEquals(expected, call { m.initialize(true, it) }.value)
    assertTrue(sdk.iccIdEnabled)
    assertEquals(listOf(mapOf("type" to "notificationClicked", "payload" to "p-init", "source" to "intent")), drain(m))
  }

  @Test
  fun clientIdAndAliasesWaitForInitialize() {
    val m = start()
    sdk.initialize(app)
    // getClientId resolves empty until the module itself is initialized, even though the SDK was
    // initialized directly.
    assertEquals("", call(m::getClientId).value)
    assertEquals("E_PUSH_NOT_INITIALIZED", call { m.bindAlias("u1", "1", it) }.code)
    call { m.initialize(true, it) }
    assertEquals(sdk.getClientid(app), call(m::getClientId).value)
    assertEquals(true, call { m.bindAlias("u1", "3", it) }.value)
    assertEquals(false, call { m.unbindAlias("u9", "4", it) }.value)
    // setFailure makes the SDK throw, which the module reports as E_PUSH_OPERATION; finally clears
    // it so later calls are unaffected.
    sdk.setFailure(IllegalStateException())
    try {
      assertEquals("E_PUSH_OPERATION", call { m.bindAlias("u2", "6", it) }.code)
    } finally {
      sdk.setFailure(null)
    }
  }

  /**
   * Content provider registered under launcher badge authorities that records each call, insert
   * and update in log so the badge fallbacks can be read back; query returns one row with _id 5,
   * which the update then receives as its selection argument.
   */
  class BadgeProvider : ContentProvider() {
    override fun onCreate() = true
    override fun call(method: String, arg: String?, extras: Bundle?) = null.also { log += "$method $extras" }
    override fun insert(uri: Uri, values: ContentValues?) = uri.also { log += "insert $values" }
    override fun update(uri: Uri, values: ContentValues?, w: String?, a: Array<String>?) = 1.also { log += "update $values ${a!!.single()}" }
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(5)) }
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun getType(uri: Uri) = null
    /**
     * One list shared by every registered authority, so all provider writes appear in the order
     * they were made.
     */
    companion object { val log = mutableListOf<String>() }
  }

  @Test
  fun setBadgeTriesTheSdkThenTheManufacturerFallback() {
    val m = start()
    fun badge(maker: String, count: Double) {
      ShadowBuild.setManufacturer(maker)
      assertEquals(true, call { m.setBadge(count, it) }.value)
    }
    // 3.7 becomes 3; on LGE the SDK badge is set and a notification on the guide_badge channel
    // carries the count.
    badge("LGE", 3.7)
    assertEquals(3, sdk.badgeNum)
    val shown = nm.allNotifications.single()
    assertEquals("guide_badge" to 3, shown.channelId to shown.number)
    // With the SDK throwing, 150 is capped at 99 and the badge notification is still updated.
    sdk.setFailure(IllegalStateException())
    try {
      badge("LGE", 150.0)
    } finally {
      sdk.setFailure(null)
    }
    assertEquals(99, nm.allNotifications.single().number)
    // A zero count removes the badge notification.
    badge("LGE", 0.0)
    assertEquals(0, nm.allNotifications.size)
    BadgeProvider.log.clear()
    // Registers the recording provider under three launcher authorities so the provider-based
    // fallbacks can write.
    listOf("com.huawei.android.launcher.settings", "com.teslacoilsw.notifier", "com.android.badge")
      .forEach { Robolectric.setupContentProvider(BadgeProvider::class.java, it) }
    // Each maker gets 150, so every write is expected at the cap of 99; HTC produces two
    // broadcasts.
    for (maker in listOf("HUAWEI", "Nova", "ZUK", "Sony", "samsung", "HTC")) badge(maker, 150.0)
    Robolectric.setupContentProvider(BadgeProvider::class.java, "com.sec.badge")
    // Once com.sec.badge is registered, Samsung writes through the provider's update instead of
    // the BADGE_COUNT_UPDATE broadcast that samsung sent above, and -2 is raised to 0.
    badge("Samsung", -2.0)
    // Provider records come first and broadcasts after, so the list is not in call order; the
    // regex strips the package prefix, extra-key prefixes and Bundle brackets so each entry reads
    // compactly.
    assertEquals(
      listOf(
        "change_badge package=v4, badgenumber=99, class=MainActivity",
        "insert tag=v4/MainActivity count=99",
        "setAppBadgeCount app_badge_count=99",
        "update package=v4 class=MainActivity badgeCount=0 5",
        "com.sonyericsson.home.action.UPDATE_BADGE SHOW_MESSAGE=true, PACKAGE_NAME=v4, ACTIVITY_NAME=MainActivity, MESSAGE=99",
        "android.intent.action.BADGE_COUNT_UPDATE badge_count_class_name=MainActivity, badge_count=99, badge_count_package_name=v4",
        "com.htc.launcher.action.SET_NOTIFICATION COMPONENT=v4/MainActivity, COUNT=99",
        "com.htc.launcher.action.UPDATE_SHORTCUT count=99, packagename=v4",
      ),
      (BadgeProvider.log + shadowOf(app).broadcastIntents.map { "${it.action} ${it.extras}" })
        .map { it.replace(Regex("com\\.mirivio\\.|[a-z.]+extra[a-z.]*\\.|Bundle\\[\\{|}]"), "") },
    )
  }

  @Test
  fun permissionRequestGoesThroughTheActivity() {
    val m = start()
    nm.setImportance(NotificationManager.IMPORTANCE_DEFAULT)
    // Notifications enabled at default importance read as authorized without any prompt.
    assertEquals(mapOf("status" to "authorized", "badgeEnabled" to -1, "canAskAgain" to false), call(m::requestPermission).value)
    nm.setNotificationsEnabled(false)
    // With notifications disabled the request asks through the activity and stays pending, and a
    // second request meanwhile is rejected as busy.
    val first = call(m::requestPermission)
    assertEquals("E_PUSH_PERMISSION_BUSY", call(m::requestPermission).code)
    val request = shadowOf(activity.get()).lastRequestedPermission
    assertEquals(POST_NOTIFICATIONS, request.requestedPermissions.single())
    assertFalse(first.settled)
    // Passing the activity a denied result (-1) settles the first request as denied, with
    // canAskAgain true.
    activity.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
    assertEquals(mapOf("status" to "denied", "badgeEnabled" to -1, "canAskAgain" to true), first.value)
    nm.setNotificationsEnabled(true)
    // Notifications that are enabled but set to IMPORTANCE_NONE still read as denied.
    nm.setImportance(NotificationManager.IMPORTANCE_NONE)
    assertEquals("denied", (call(m::getPermissionStatus).value as Map<*, *>)["status"])
    activity.pause().stop().destroy()
    assertEquals("E_PUSH_ACTIVITY_UNAVAILABLE", call(m::requestPermission).code)
  }

  @Test
  fun openNotificationSettingsStartsTheSettingsScreen() {
    val m = start()
    assertEquals(true, call(m::openNotificationSettings).value)
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
    assertEquals("com.mirivio.v4", opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    // checkActivities(true) makes starting an activity that nothing resolves throw, which the
    // module reports as E_PUSH_OPEN_SETTINGS.
    shadowOf(app).checkActivities(true)
    assertEquals("E_PUSH_OPEN_SETTINGS", call(m::openNotificationSettings).code)
  }

  @Test
  fun drainReturnsServiceAndIntentEventsOnce() {
    val m = start()
    call { m.initialize(true, it) }
    // Discards the events from launch and initialize so only this test's callbacks are compared.
    drain(m)
    val s = Robolectric.buildService(GuidePushIntentService::class.java).create().get()
    // Both notification callbacks use this one message; its blank seventh argument shows up in
    // neither expected event.
    val n = GTNotificationMessage("a", "c", "t-n", "m-n", "k", "h", " ", "p-n")
    s.onReceiveClientId(s, "c1")
    s.onReceiveMessageData(s, GTTransmitMessage("t-p", "m-p", "p-p".toByteArray()))
    s.onNotificationMessageArrived(s, n)
    s.onNotificationMessageClicked(s, n)
    // A payload with the same task and message ids as the clicked notification adds no payload
    // event of its own.
    s.onReceiveMessageData(s, GTTransmitMessage("t-n", "m-n", "p-n".toByteArray()))
    s.onReceiveCommandResult(s, GTCmdMessage(10009))
    // The intent extras become a notificationClicked event with source intent, and afterwards the
    // activity's intent no longer carries payload.
    activity.newIntent(Intent(Intent.ACTION_VIEW).putExtra("payload", "p-i").putExtra("gttask", "t-i").putExtra("gtaction", "5"))
    val note = mapOf("appId" to "a", "cid" to "c", "messageId" to "m-n", "payload" to "p-n", "pkgName" to "k", "source" to "getui", "taskId" to "t-n", "title" to "h")
    assertEquals(
      listOf(
        mapOf("type" to "cid", "cid" to "c1"),
        mapOf("type" to "payload", "payload" to "p-p", "taskId" to "t-p", "messageId" to "m-p", "source" to "getui"),
        note + ("type" to "notificationArrived"),
        note + ("type" to "notificationClicked"),
        mapOf("type" to "command", "action" to "10009"),
        mapOf("type" to "notificationClicked", "payload" to "p-i", "taskId" to "t-i", "actionId" to "5", "source" to "intent"),
      ),
      drain(m),
    )
    assertEquals(listOf<Any>(), drain(m))
    assertFalse(activity.get().intent.hasExtra("payload"))
    val sent = ShadowLog.getLogsForTag("GetuiStandIn").joinToString { it.msg }
    // Reports sent to the SDK, read from its log, must appear in order: the payload with actionId
    // 60001, the clicked notification with 60002, and then the intent click with actionId 5.
    assertTrue(sent, Regex("t-p messageId=m-p actionId=60001.*t-n messageId=m-n actionId=60002.*taskId=t-i .*=5").containsMatchIn(sent))
  }

  @Test
  @Config(instrumentedPackages = ["com.mirivio.push"])
  fun repeatsStaySuppressedTenMinutesAndTheQueueKeepsTheLatest100() {
    GuidePushEventStore.drain()
    val s = Robolectric.buildService(GuidePushIntentService::class.java).create().get()
    val message = GTTransmitMessage("t-w", "m-w", "p-w".toByteArray())
    repeat(105) { s.onReceiveCommandResult(s, GTCmdMessage(it)) }
    s.onReceiveMessageData(s, message)
    // The repeat at exactly ten minutes is still suppressed, and the one a millisecond later is
    // queued: 105 commands plus two payloads make 107, so the oldest seven, 0 to 6, are dropped
    // and 100 remain.
    shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10))
    s.onReceiveMessageData(s, message)
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
    s.onReceiveMessageData(s, message)
    val kept = (GuidePushEventStore.drain() as List<*>).map { (it as Map<*, *>).let { e -> e["action"] ?: e["type"] } }
    assertEquals((7..104).map { "$it" } + "payload" + "payload", kept)
  }
}
