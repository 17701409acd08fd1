/*
 * Buffers push events in memory until React Native collects them. `enqueue` drops null or blank
 * fields and skips repeats seen within ten minutes, using a key built from messageId, from taskId
 * plus payload, or from payload alone. It also skips a payload whose messageId already has a
 * recorded click. `drain` empties the buffer into an array of maps in arrival order.
 * `captureIntent` finds a payload in an Intent's extras or push-link URI, records a click, reports
 * it to the push SDK and strips the used data from the Intent. `enqueue` and `drain` share the
 * deque and key map under the object's lock.
 */
package com.mirivio.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.igexin.sdk.PushManager
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

object GuidePushEventStore {
    private const val ENTRY_TAG = "AppEntry.Getui"
    private const val MAX_EVENTS = 100
    private const val DEDUPE_WINDOW_MS = 10 * 60 * 1000L
    private const val PUSH_SCHEME = "gtpushscheme"
    private const val PUSH_HOST = "com.getui.push"
    private const val PUSH_PATH = "/detail"

    /**
     * The timestamp is epoch milliseconds stored as a Double to match `putDouble` in
     * `toWritableMap`.
     */
    private data class Event(val fields: Map<String, String>, val timestamp: Double)

    /**
     * Holds at most MAX_EVENTS; the oldest is dropped first.
     */
    private val events = ArrayDeque<Event>()
    /**
     * Maps a dedupe key to the time it was first recorded; a repeat never refreshes that time.
     */
    private val recentKeys = LinkedHashMap<String, Long>()

    @Synchronized
    fun enqueue(type: String, fields: Map<String, String?> = emptyMap()) {
        /**
         * A value is dropped when null or blank, so {"taskId": "", "payload": "x"} keeps only
         * payload.
         */
        val normalizedFields = buildMap {
            fields.forEach { (key, value) ->
                val normalizedValue = value?.takeIf { it.isNotBlank() } ?: return@forEach
                put(key, normalizedValue)
            }
        }
        val now = System.currentTimeMillis()
        val dedupeKey = buildDedupeKey(type, normalizedFields)
        /**
         * Expiring before lookup lets an event repeated after the window through again.
         */
        trimRecentKeys(now)

        // A payload is skipped when a notificationClicked event with the same messageId was already recorded.
        val clickedMessageKey = normalizedFields["messageId"]?.let { "notificationClicked:message:$it" }
        if (type == "payload" && clickedMessageKey != null && recentKeys.containsKey(clickedMessageKey)) return

        /**
         * A null key (no messageId, taskId or payload) means the event is never deduplicated.
         */
        if (dedupeKey != null && recentKeys.containsKey(dedupeKey)) return
        dedupeKey?.let { recentKeys[it] = now }

        if (events.size >= MAX_EVENTS) events.removeFirst()
        /**
         * "type" comes first, but a field also named "type" overrides it, since the right-hand map
         * wins in +.
         */
        events.addLast(Event(fields = mapOf("type" to type) + normalizedFields, timestamp = now.toDouble()))
    }

    @Synchronized
    fun drain(): WritableArray {
        val array = Arguments.createArray()
        while (events.isNotEmpty()) {
            array.pushMap(events.removeFirst().toWritableMap())
        }
        return array
    }

    /**
     * Returns true only when a payload was found and a click was recorded; the Intent is changed
     * in place.
     */
    fun captureIntent(context: Context, intent: Intent?): Boolean {
        if (intent == null) return false
        // The extra wins; the URI is read only when the extra is missing or blank.
        val payload = intent.getStringExtra("payload")?.takeIf { it.isNotBlank() }
            ?: intent.payloadFromUri()
        Log.i(ENTRY_TAG, "captureIntent source=getui payloadPresent=${payload != null} uri=${intent.data}")
        if (payload == null) return false

        val taskId = intent.getStringExtra("gttask")
        val actionId = intent.getStringExtra("gtaction")
        enqueue(
            type = "notificationClicked",
            fields = mapOf(
                "payload" to payload,
                "taskId" to taskId,
                "actionId" to actionId,
                "source" to "intent",
            ),
        )
        // Runs even when `enqueue` dropped the click as a duplicate.
        reportOfflineClick(context, taskId, actionId)

        // Remove the consumed push extras, and a push link in the data URI, from the Intent.
        intent.removeExtra("payload")
        intent.removeExtra("gttask")
        intent.removeExtra("gtaction")
        // Only a URI matching the push link is cleared; any other data URI stays.
        if (intent.payloadFromUri() != null) intent.data = null
        return true
    }

    private fun Intent.payloadFromUri(): String? {
        val uri = data ?: return null
        if (uri.scheme != PUSH_SCHEME || uri.host != PUSH_HOST || uri.path != PUSH_PATH) return null
        return uri.getQueryParameter("payload")?.takeIf { it.isNotBlank() }
    }

    private fun reportOfflineClick(context: Context, taskId: String?, actionId: String?) {
        // Needs both ids and a numeric actionId, otherwise nothing is sent.
        if (taskId.isNullOrBlank() || actionId.isNullOrBlank()) return
        val action = actionId.toIntOrNull() ?: return
        // `runCatching` swallows SDK or digest failures so `captureIntent` still returns true.
        runCatching {
            val cid = PushManager.getInstance().getClientid(context).orEmpty()
            val serialNum = UUID.randomUUID().toString().replace("-", "")
            val msgSig = MessageDigest.getInstance("MD5")
                .digest("$taskId$cid$serialNum".toByteArray(Charsets.UTF_8))
                .let { BigInteger(1, it).toString(16) }
            PushManager.getInstance().sendFeedbackMessage(context, taskId, msgSig, action)
        }
    }

    private fun Event.toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        fields.forEach { (key, value) -> map.putString(key, value) }
        map.putDouble("timestamp", timestamp)
        return map
    }

    /**
     * With type "payload", taskId "t1" and payload "p", the key is "payload:task:t1:p"; a missing
     * payload leaves it ending in "t1:".
     */
    private fun buildDedupeKey(type: String, fields: Map<String, String?>): String? {
        val messageId = fields["messageId"]
        if (!messageId.isNullOrBlank()) return "$type:message:$messageId"
        val taskId = fields["taskId"]
        val payload = fields["payload"]
        return when {
            !taskId.isNullOrBlank() -> "$type:task:$taskId:${payload.orEmpty()}"
            !payload.isNullOrBlank() -> "$type:payload:$payload"
            else -> null
        }
    }

    private fun trimRecentKeys(now: Long) {
        val iterator = recentKeys.entries.iterator()
        while (iterator.hasNext()) {
            // A key exactly 600000 ms old is kept, because the comparison is strictly greater.
            if (now - iterator.next().value > DEDUPE_WINDOW_MS) iterator.remove()
        }
    }
}
