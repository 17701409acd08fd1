/*
 * Sets the launcher badge from a count clamped to 0..99. setBadge picks a writer by matching
 * substrings of the lowercased Build.MANUFACTURER, and every vendor writer addresses the app's
 * launcher activity found by launcherClassName. All exceptions from a writer or from the class
 * lookup are caught in setBadge and turned into a false result. A true result only means that
 * nothing threw, not that a launcher applied the badge. The Samsung writer has its own inner
 * fallback from a content provider to a broadcast.
 */
package com.mirivio.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import java.util.Locale

/**
 * Sets the launcher badge count through vendor-specific launcher mechanisms,
 * falling back to a notification badge on other devices.
 */
object GuidePushBadgeCompat {
  fun setBadge(context: Context, count: Int): Boolean {
    // Clamps the count: 150 becomes 99 and -3 becomes 0. Zero is passed on, and each writer treats
    // it as clearing or hiding the badge.
    val safeCount = count.coerceIn(0, 99)
    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
    return runCatching {
      // The first matching branch wins, so "honor" devices use the Huawei provider, and any
      // unmatched manufacturer gets the notification badge.
      when {
        manufacturer.contains("huawei") || manufacturer.contains("honor") -> setHuawei(context, safeCount)
        manufacturer.contains("nova") -> setNova(context, safeCount)
        manufacturer.contains("zuk") -> setZuk(context, safeCount)
        manufacturer.contains("sony") -> setSony(context, safeCount)
        manufacturer.contains("samsung") -> setSamsung(context, safeCount)
        manufacturer.contains("htc") -> setHtc(context, safeCount)
        else -> setNotificationBadge(context, safeCount)
      }
      Log.d(TAG, "厂商兼容方案设置角标数量: $safeCount (设备: ${Build.MANUFACTURER})")
    }.onFailure { error ->
      Log.e(TAG, "厂商兼容方案设置角标失败: ${error.message}", error)
    }.isSuccess
  }

  /**
   * Looks first for the MAIN/LAUNCHER activity in this package, then for the launch intent's
   * component. It throws through error() when neither exists, which setBadge then catches.
   */
  private fun launcherClassName(context: Context): String {
    val launcherIntent = Intent(Intent.ACTION_MAIN)
      .setPackage(context.packageName)
      .addCategory(Intent.CATEGORY_LAUNCHER)
    return context.packageManager.resolveActivity(launcherIntent, 0)
      ?.activityInfo
      ?.name
      ?: context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
      ?: error("未找到 Launcher Activity")
  }

  private fun setHuawei(context: Context, count: Int) {
    val extras = Bundle().apply {
      putString("package", context.packageName)
      putString("class", launcherClassName(context))
      putInt("badgenumber", count)
    }
    // A missing provider on the device surfaces as an exception thrown from call, which setBadge
    // catches.
    context.contentResolver.call(
      Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
      "change_badge",
      null,
      extras,
    )
  }

  private fun setNova(context: Context, count: Int) {
    val values = ContentValues().apply {
      // The tag is package/launcher class, for example
      // com.example.app/com.example.app.MainActivity.
      put("tag", "${context.packageName}/${launcherClassName(context)}")
      put("count", count)
    }
    context.contentResolver.insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), values)
  }

  private fun setZuk(context: Context, count: Int) {
    val extras = Bundle().apply {
      putInt("app_badge_count", count)
    }
    context.contentResolver.call(
      Uri.parse("content://com.android.badge/badge"),
      "setAppBadgeCount",
      null,
      extras,
    )
  }

  private fun setSony(context: Context, count: Int) {
    val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE").apply {
      // SHOW_MESSAGE is false for a count of 0, which hides the badge. MESSAGE carries the count
      // as text.
      putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0)
      putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName(context))
      putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString())
      putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
    }
    context.sendBroadcast(intent)
  }

  private fun setSamsung(context: Context, count: Int) {
    val uri = Uri.parse("content://com.sec.badge/apps")
    // Upserts one row per package: if the query finds a row, that row is updated by its _id,
    // otherwise a row is inserted. A null cursor or any exception in this block falls through to
    // the broadcast below.
    runCatching {
      context.contentResolver
        .query(uri, arrayOf("_id"), "package=?", arrayOf(context.packageName), null)
        ?.use { cursor ->
          ContentValues().apply {
            put("package", context.packageName)
            put("class", launcherClassName(context))
            put("badgeCount", count)
          }.let { values ->
            if (cursor.moveToFirst()) {
              context.contentResolver.update(
                uri,
                values,
                "_id=?",
                arrayOf(cursor.getInt(cursor.getColumnIndexOrThrow("_id")).toString()),
              )
            } else {
              context.contentResolver.insert(uri, values)
            }
          }
        } ?: error("三星角标 Provider 不可用")
    }.getOrElse {
      // This fallback is outside the inner runCatching, so a failure here, including from
      // launcherClassName, reaches setBadge and yields false.
      val fallback = Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
        putExtra("badge_count", count)
        putExtra("badge_count_package_name", context.packageName)
        putExtra("badge_count_class_name", launcherClassName(context))
      }
      context.sendBroadcast(fallback)
    }
  }

  private fun setHtc(context: Context, count: Int) {
    // flattenToShortString shortens the class to ".Name" form when it lies inside the package, for
    // example pkg/.MainActivity.
    val componentName = ComponentName(context.packageName, launcherClassName(context)).flattenToShortString()
    context.sendBroadcast(
      Intent("com.htc.launcher.action.SET_NOTIFICATION").apply {
        putExtra("com.htc.launcher.extra.COMPONENT", componentName)
        putExtra("com.htc.launcher.extra.COUNT", count)
      },
    )
    // Sends a second broadcast with the same count, keyed by package name only.
    context.sendBroadcast(
      Intent("com.htc.launcher.action.UPDATE_SHORTCUT").apply {
        putExtra("packagename", context.packageName)
        putExtra("count", count)
      },
    )
  }

  /**
   * A count of zero cancels the badge notification. Otherwise, on O and above, the channel is
   * created on every call. An existing channel with the same id is kept, so its importance is not
   * reset.
   */
  private fun setNotificationBadge(context: Context, count: Int) {
    val manager = context.getSystemService(NotificationManager::class.java)
    if (count == 0) {
      manager.cancel(NOTIFICATION_ID)
      return
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.createNotificationChannel(
        NotificationChannel(CHANNEL_ID, "应用角标", NotificationManager.IMPORTANCE_MIN).apply {
          setShowBadge(true)
        },
      )
    }
    // The fixed NOTIFICATION_ID makes each call replace the previous badge notification rather
    // than stack new ones. setNumber carries the count for launchers that read notification
    // numbers.
    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(android.R.drawable.ic_dialog_info)
      .setNumber(count)
      .setSilent(true)
      .setAutoCancel(true)
      .build()
    manager.notify(NOTIFICATION_ID, notification)
  }

  private const val TAG = "GuidePushBadge"
  private const val CHANNEL_ID = "guide_badge"
  private const val NOTIFICATION_ID = 1196704324
}
