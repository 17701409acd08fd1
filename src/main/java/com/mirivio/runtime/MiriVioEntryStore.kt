/*
 * Keeps a bounded in-memory queue of app entry events (deep-link URLs, attribution payloads and
 * plain launcher starts) for the JavaScript side to collect. Capture methods filter what comes in,
 * tag each accepted intent with a marker extra and append an event, while drain empties the queue
 * into a bridge array. Every public method synchronizes on this object, so captures from activity
 * callbacks and drains from the bridge never interleave.
 */
package com.mirivio.runtime

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray

internal object MiriVioEntryStore {
  private const val TAG = "AppEntry.Launcher"
  /**
   * This is the queue cap. When the queue is full, the oldest event is dropped before appending,
   * so with 100 queued a new capture still leaves 100, minus the first.
   */
  private const val MAX_EVENTS = 100
  private const val CAPTURED_EXTRA = "com.mirivio.runtime.APP_ENTRY_CAPTURED"
  private const val LAUNCHER_CAPTURED_EXTRA = "com.mirivio.runtime.LAUNCHER_ENTRY_CAPTURED"
  // Third-party SDK callback paths under /mirivio/ are not app entries.
  private val SDK_CALLBACK_PATH = Regex(
    "^/mirivio/(wx[0-9a-f]{16}|xhs[0-9a-z]{8,}|tencent\\d+|QQ[0-9a-f]{6,}|wb\\d+)(/.*)?$",
    RegexOption.IGNORE_CASE,
  )

  private data class EntryEvent(
    val payload: String?,
    val source: String,
    val timestamp: Double,
    val type: String,
    val url: String?,
  )

  private val events = ArrayDeque<EntryEvent>()

  @Synchronized
  fun captureIntent(intent: Intent?, source: String): Boolean {
    if (intent == null) return false
    // The marker is written onto the intent object itself, so the same launch intent, re-read on
    // every drain, records its URL only once.
    if (intent.getBooleanExtra(CAPTURED_EXTRA, false)) return false
    val url = intent.data ?: return false
    if (!ownsEntryUri(url)) return false

    intent.putExtra(CAPTURED_EXTRA, true)
    if (events.size >= MAX_EVENTS) {
      events.removeFirst()
    }
    events.addLast(
      EntryEvent(
        payload = null,
        source = source,
        timestamp = System.currentTimeMillis().toDouble(),
        type = "url",
        url = url.toString(),
      ),
    )
    return true
  }

  @Synchronized
  fun captureAttribution(source: String, payload: String) {
    // A blank source or payload is dropped silently, and nothing is queued.
    if (source.isBlank() || payload.isBlank()) return

    if (events.size >= MAX_EVENTS) {
      events.removeFirst()
    }
    events.addLast(
      EntryEvent(
        payload = payload,
        source = source,
        timestamp = System.currentTimeMillis().toDouble(),
        type = "attribution",
        url = null,
      ),
    )
  }

  @Synchronized
  fun captureLauncherIntent(intent: Intent?): Boolean {
    if (intent == null) return false
    if (intent.getBooleanExtra(LAUNCHER_CAPTURED_EXTRA, false)) return false
    if (
      intent.action != Intent.ACTION_MAIN ||
      !intent.hasCategory(Intent.CATEGORY_LAUNCHER)
    ) return false
    if (intent.data != null) return false
    // Launches carrying any of these extras are not plain launcher entries.
    if (listOf("payload", "gttask", "gtaction").any { intent.hasExtra(it) }) return false

    intent.putExtra(LAUNCHER_CAPTURED_EXTRA, true)
    if (events.size >= MAX_EVENTS) {
      events.removeFirst()
    }
    events.addLast(
      EntryEvent(
        payload = null,
        source = "launcher",
        timestamp = System.currentTimeMillis().toDouble(),
        type = "launcher",
        url = null,
      ),
    )
    Log.i(TAG, "launcher entry captured action=${intent.action} flags=${intent.flags}")
    return true
  }

  @Synchronized
  fun drain(): WritableArray {
    val array = Arguments.createArray()
    // Events come out oldest first and are removed as they go. An empty queue yields an empty
    // array, and a second drain returns nothing already delivered.
    while (events.isNotEmpty()) {
      val event = events.removeFirst()
      val map = Arguments.createMap()
      map.putString("source", event.source)
      map.putDouble("timestamp", event.timestamp)
      map.putString("type", event.type)
      // A null payload or url is omitted as a key rather than written as null.
      event.payload?.let { map.putString("payload", it) }
      event.url?.let { map.putString("url", it) }
      array.pushMap(map)
    }
    return array
  }

  private fun ownsEntryUri(uri: Uri): Boolean {
    // The "guide" scheme is accepted for any host and path, and a null scheme fails every
    // comparison here.
    if (uri.scheme.equals("guide", ignoreCase = true)) return true
    if (
      !uri.scheme.equals("https", ignoreCase = true) &&
      !uri.scheme.equals("http", ignoreCase = true)
    ) return false
    // Web links must come from this one host, and a null host is rejected.
    if (!uri.host.equals("www.entry-host.example", ignoreCase = true)) return false

    // For example, /mirivio/wb42/x matches the callback pattern and is refused, while /mirivio/wb
    // matches no alternative and goes on to the prefix check.
    val path = uri.path
    // Runs before the prefix check because SDK callback paths also start with "/mirivio/".
    if (path != null && SDK_CALLBACK_PATH.matches(path)) return false
    // Exact "/mirivio" or a child path only; "/mirivioX" is rejected.
    return uri.path == "/mirivio" || uri.path?.startsWith("/mirivio/") == true
  }
}
