/*
 * Receives push SDK service callbacks and turns client ids, transmitted payloads, command results
 * and notification arrivals and clicks into events in `GuidePushEventStore`. Online-state changes
 * are only logged, and the service pid is ignored. For payloads and notification clicks, it sends
 * a feedback message with a fixed action code to the SDK before enqueueing. Feedback results
 * appear only in the log.
 */
package com.mirivio.push

import android.content.Context
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

class GuidePushIntentService : GTIntentService() {
    override fun onReceiveServicePid(context: Context?, pid: Int) = Unit

    companion object {
        private const val ENTRY_TAG = "AppEntry.Getui"
    }


    /**
     * A null or blank clientId yields an event with only "type" and no dedupe key, so it is
     * recorded every time.
     */
    override fun onReceiveClientId(context: Context?, clientId: String?) {
        Log.i(ENTRY_TAG, "cid received present=${!clientId.isNullOrBlank()}")
        GuidePushEventStore.enqueue("cid", mapOf("cid" to clientId))
    }

    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {
        // The feedback call needs a context, so the callback does nothing without one.
        context ?: return
        message ?: return
        // A missing payload becomes empty, which `enqueue` discards, so the event may lack a
        // payload field.
        val payload = message.payload?.toString(Charsets.UTF_8).orEmpty()
        val feedback60001 = PushManager.getInstance().sendFeedbackMessage(
            context,
            message.taskId,
            message.messageId,
            60001,
        )
        Log.i(ENTRY_TAG, "payload received taskId=${message.taskId} messageId=${message.messageId} feedback60001=$feedback60001")
        // Skipped if a notificationClicked event with the same messageId was recorded within the
        // window.
        GuidePushEventStore.enqueue(
            "payload",
            mapOf(
                "payload" to payload,
                "taskId" to message.taskId,
                "messageId" to message.messageId,
                "source" to "getui",
            ),
        )
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Log.i(ENTRY_TAG, "online state changed online=$online")
    }

    override fun onReceiveCommandResult(context: Context?, message: GTCmdMessage?) {
        Log.i(ENTRY_TAG, "command received action=${message?.action}")
        // With a null message or action, the event carries only "type" and is never deduplicated.
        GuidePushEventStore.enqueue("command", mapOf("action" to message?.action?.toString()))
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {
        context ?: return
        message ?: return
        Log.i(ENTRY_TAG, "notification arrived taskId=${message.taskId} messageId=${message.messageId}")
        GuidePushEventStore.enqueue("notificationArrived", message.toFields())
    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {
        context ?: return
        message ?: return
        Log.i(ENTRY_TAG, "notification clicked source=getui taskId=${message.taskId} messageId=${message.messageId}")
        // Sent before enqueue and regardless of whether the click turns out to be a duplicate.
        val feedback60002 = PushManager.getInstance().sendFeedbackMessage(
            context,
            message.taskId,
            message.messageId,
            60002,
        )
        Log.i(ENTRY_TAG, "notification click feedback60002=$feedback60002")
        // Recording this click by messageId suppresses a later payload with the same messageId.
        GuidePushEventStore.enqueue("notificationClicked", message.toFields())
    }

    /**
     * Shared by the arrived and clicked callbacks; null or blank values are removed by `enqueue`.
     */
    private fun GTNotificationMessage.toFields(): Map<String, String?> = mapOf(
        "appId" to appid,
        "cid" to clientId,
        "content" to content,
        "messageId" to messageId,
        "payload" to payload,
        "pkgName" to pkgName,
        "source" to "getui",
        "taskId" to taskId,
        "title" to title,
    )
}
